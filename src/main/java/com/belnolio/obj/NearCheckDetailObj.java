/*
 * Extends PageBase with a list of Value rows, each carrying its own list of Media pictures.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

/**
 * 描述: 巡检详情
 * id 主键
 * score 扣分
 * subitemName 巡检项内容
 * demanddesc 扣分描述
 * remark 备注
 */
public class NearCheckDetailObj extends PageBase {

    public List<Value> value;

    public class Value implements Serializable {
        public String id;
        public String demanddesc;
        public String remark;
        public String score;
        public String subitemName;
        public List<Media> pictures;
    }

    /**
     * Media is an inner class like Value, so Media objects need an enclosing NearCheckDetailObj.
     * Its field names mix upper-case and camel-case spellings as they stand.
     */
    public class Media implements Serializable {
        public String ANNEX_URL;
        public String ANNEX_ID;
        public String ANNEX_NAME;
        public String ID;
        public String annexThumbUrl;
    }
}
