/*
 * Extends PageBase with a paged list of check item rows, each holding scoring text fields, two
 * boolean flags and a list of PicInfo photos.
 */
package com.belnolio.obj;

import com.belnolio.obj.pic.PicInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:
 * id 巡检项明细id，后续巡检提交使用
 * itemid 巡检项id, 后续巡检提交使用
 * evaluationcriterion 评价标准
 * scorevalue 分数
 * demanddesc 扣分描述
 * lv 巡检项级别
 */
public class NearCheckObj extends PageBase {

    public List<Value> value;

    public class Value implements Serializable{
        public String id;
        public String itemid;
        public String evaluationcriterion;
        public String scorevalue;
        public String demanddesc;
        public String weight;
        public String xuni;
        public String contentinfoid;
        public String lv;
        public String rownum;
        public String name;
        public String scoredetail;
        public String sharescorenum;
        public String shareweight;
        public String tableid;
        public String itempath;
        public String subitemname;
        public String rootname;
        public String rootid;
        public String sharescoreflag;
        public String childcount;
        /**
         * subFlag and rootFlag default to false, and photos stays null until assigned.
         */
        public boolean subFlag;
        public boolean rootFlag;
        public List<PicInfo> photos;

        /**
         * isShowGrop starts at 0 for every new Value, and nothing in this class changes it.
         */
        public int isShowGrop = 0;

    }
}
