/*
 * Holds a list of check items under a cmd and code pair with an int total, all through plain
 * getters and setters that store and return references without checks or copies. Each nested
 * ValueBean is one item. Most of its fields are private with accessors, while attvalue_isneed,
 * attvalueaf and imageId are public and reached directly. Nothing here computes or validates, so
 * whoever fills the object decides how total relates to the size of the value list.
 */
package com.belnolio.obj;

import java.util.List;

public class InspectSiteCheckItemBean {
    /**
     * Kept as its own field and not derived from value, so it can differ from value.size(); a
     * fresh object reports 0.
     */
    private int total;
    private String cmd;
    private String code;
    /**
     * The same List reference passed to setValue is returned by getValue, so changes made through
     * either side show up here; it is null until set.
     */
    private List<ValueBean> value;

    public String getCmd() {
        return cmd;
    }

    public String getCode() {
        return code;
    }

    public int getTotal() {
        return total;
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

    public void setTotal(int total) {
        this.total = total;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }


    /**
     * A nested type named ValueBean, like those in the sibling beans of this package; code that
     * uses more than one must qualify it, as InspectSiteCheckItemBean.ValueBean.
     */
    public static class ValueBean {
        private String id;
        private String itemid;
        private String itemname;
        private String subitemname;
        private String valuescope;
        private String inputtype;
        private String defaultvalue;
        private String exceptionvalue;
        private String qualitystandard;
        private String remark;
        /**
         * tvState, etState, info and imageId start as empty strings and show starts at 0, so their
         * getters return "" or 0 on a fresh item rather than null, until a setter stores null.
         */
        private String tvState = "";
        private String etState = "";
        /**
         * Held as a string rather than a boolean, so callers compare its text themselves.
         */
        private String needcapture; //是否需要拍照
        /**
         * These three fields are public with no getters or setters, so they are read and written
         * directly; attvalue_isneed and attvalueaf start as null, imageId as "".
         */
        public String attvalue_isneed;
        public String attvalueaf;
        public String imageId = "";

        private String info = "";

        /**
         * An int with no range check; any value passed to setShow is kept as given.
         */
        private int show = 0;

        public String getDefaultvalue() {
            return defaultvalue;
        }

        public String getEtState() {
            return etState;
        }

        public String getExceptionvalue() {
            return exceptionvalue;
        }

        public String getId() {
            return id;
        }

        public String getInfo() {
            return info;
        }

        public String getInputtype() {
            return inputtype;
        }

        public String getItemid() {
            return itemid;
        }

        public String getItemname() {
            return itemname;
        }

        public String getNeedcapture() {
            return needcapture;
        }

        public String getQualitystandard() {
            return qualitystandard;
        }

        public String getRemark() {
            return remark;
        }

        public int getShow() {
            return show;
        }

        public String getSubitemname() {
            return subitemname;
        }

        public String getTvState() {
            return tvState;
        }

        public String getValuescope() {
            return valuescope;
        }

        public void setDefaultvalue(String defaultvalue) {
            this.defaultvalue = defaultvalue;
        }

        public void setEtState(String etState) {
            this.etState = etState;
        }

        public void setExceptionvalue(String exceptionvalue) {
            this.exceptionvalue = exceptionvalue;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setInputtype(String inputtype) {
            this.inputtype = inputtype;
        }

        public void setItemid(String itemid) {
            this.itemid = itemid;
        }

        public void setItemname(String itemname) {
            this.itemname = itemname;
        }

        public void setNeedcapture(String needcapture) {
            this.needcapture = needcapture;
        }

        public void setQualitystandard(String qualitystandard) {
            this.qualitystandard = qualitystandard;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setShow(int show) {
            this.show = show;
        }

        public void setSubitemname(String subitemname) {
            this.subitemname = subitemname;
        }

        public void setTvState(String tvState) {
            this.tvState = tvState;
        }

        public void setValuescope(String valuescope) {
            this.valuescope = valuescope;
        }
    }
}
