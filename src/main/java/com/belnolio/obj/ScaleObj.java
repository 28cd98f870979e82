/*
 * Holds the response to the getworkyearnum command: a result code and rows giving a work count for
 * each category code with its label, per organisation and region. In the sample one region has
 * five rows, codevalue "0" to "4", each with its own allworknum. All values are strings, and the
 * class only stores and returns them.
 */
package com.belnolio.obj;

import java.util.List;

public class ScaleObj {

    /**
     * cmd : getworkyearnum
     * code : 0
     * value : [{"orgid":"0","regionid":"01","regionname":"鼓楼区","allworknum":"572","codevalue":"0","lable":"小型充电站"},{"orgid":"0","regionid":"01","regionname":"鼓楼区","allworknum":"178","codevalue":"1","lable":"小区充电站"},{"orgid":"0","regionid":"01","regionname":"鼓楼区","allworknum":"365","codevalue":"2","lable":"大型公共充电站"},{"orgid":"0","regionid":"01","regionname":"鼓楼区","allworknum":"0","codevalue":"3","lable":"小型充电桩"},{"orgid":"0","regionid":"01","regionname":"鼓楼区","allworknum":"197","codevalue":"4","lable":"分布式小区充电"}]
     */

    private String cmd;
    private String code;
    /**
     * Null until setValue is called; getValue returns this same list without copying it.
     */
    private List<ValueBean> value;

    public String getCmd() {
        return cmd;
    }

    public String getCode() {
        return code;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * One category row. In the sample, rows for one region differ only in codevalue, lable and
     * allworknum.
     */
    public static class ValueBean {
        /**
         * orgid : 0
         * regionid : 01
         * regionname : 鼓楼区
         * allworknum : 572
         * codevalue : 0
         * lable : 小型充电站
         */

        private String orgid;
        /**
         * orgname has no key in the sample row, so it stays null unless supplied.
         */
        private String orgname;
        private String regionid;
        private String regionname;
        /**
         * Kept as text, so a total across rows requires parsing each value first; for the sample's
         * five rows that is 572 + 178 + 365 + 0 + 197 = 1312.
         */
        private String allworknum;
        private String codevalue;
        private String lable;

        public String getOrgid() {
            return orgid;
        }

        public String getOrgname() {
            return orgname;
        }

        public String getRegionid() {
            return regionid;
        }

        public String getRegionname() {
            return regionname;
        }

        public String getAllworknum() {
            return allworknum;
        }

        public String getCodevalue() {
            return codevalue;
        }

        public String getLable() {
            return lable;
        }

        public void setOrgid(String orgid) {
            this.orgid = orgid;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }

        public void setRegionid(String regionid) {
            this.regionid = regionid;
        }

        public void setRegionname(String regionname) {
            this.regionname = regionname;
        }

        public void setAllworknum(String allworknum) {
            this.allworknum = allworknum;
        }

        public void setCodevalue(String codevalue) {
            this.codevalue = codevalue;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }
    }
}
