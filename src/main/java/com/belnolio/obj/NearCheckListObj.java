package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

/**
 * 描述: 巡检列表;
 * pointid 点位id, 巡检时使用
 * pointtype 点位类型
 * businesstype 业务分类
 * stationtype 站址属性
 * regionid 归属区域
 * checkmonth 版本月份, 巡检时使用, yyyymm
 * distance 距我的距离
 * itemname 巡检名称
 * lastchecktime 上次巡检日期
 */
public class NearCheckListObj extends PageBase {


    public class Value implements Serializable{
        public String rownumid;
        public String pointid;
        public String pointtype;
        public String businesstype;
        public String stationtype;
        public String regionid;
        /**
         * checkmonth is text in yyyymm form, so comparing strings orders months correctly only
         * while every value keeps six digits.
         */
        public String checkmonth;
        /**
         * distance is text; parse it before sorting by distance.
         */
        public String distance;
        public String ischeck;
        public String itemname;
        public String lastchecktime;
        public String lon;
        public String lat;
        public String addr;
        public String maintenanceid;
    }

    public List<Value> value;

}
