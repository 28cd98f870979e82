package com.belnolio.obj;

import java.util.List;

/**
 * 描述: 近一月巡检历史
 * id 主键
 * checkman 巡检人
 * checkdate 巡检日期 yyyy-MM-dd HH:mm:ss
 * major 专业
 * score 扣分
 */
public class NearCheckHistoryObj extends Base {

    public List<Value> value;

    public class Value {
        public String id;
        public String checkman;
        /**
         * checkdate is text; parse it before comparing or sorting dates.
         */
        public String checkdate;
        public String major;
        public String score;
    }

}
