/*
 * Holds cmd, code, total and a list of nested ValueBean item rows. Each row carries item data
 * (ids, names, input type, default and exception values, value scope, quality standard, remark)
 * and a few fields that start non-null: show at 0, and info, tvState, etState and imageId at "".
 * There is no totalpage here, so total and the list size are the only counts. Accessors store and
 * return values without checks or copies.
 */
package com.belnolio.obj;

import java.util.List;

/**
 * 获取巡检内容项目表详情列表
 */

public class InspectSiteCheckAroundItemBean {

    private String cmd;
    private String code;
    /**
     * total is independent of value's size; nothing here keeps the two in step.
     */
    private int total;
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

    /**
     * Returns the stored list reference, so edits to it change this bean. It is null until
     * setValue runs.
     */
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

    public static class ValueBean {

        /**
         * defaultValue, exceptionValue and valueScope are plain strings with no parsing or range
         * checks here. Comparing an entered value against them is left to the code that uses the
         * row.
         */
        private String defaultValue;
        private String exceptionValue;
        private String id;
        private String inputType;
        private String itemId;
        private String itemName;
        private String needcapture;
        /**
         * qualityStandard and remark are stored as given text.
         */
        private String qualityStandard;
        private String remark;
        private String subitemName;
        private String valueScope;
        /**
         * show starts at 0, and info, tvState and etState start at "", so a fresh row returns
         * these rather than null. Setters can still store null, and setShow accepts any int.
         */
        private int show = 0;
        private String info = "";
        private String tvState = "";
        private String etState = "";
        /**
         * imageId is public with no getter or setter and starts as "", so it is read and written
         * directly.
         */
        public String imageId = "";

        public String getDefaultValue() {
            return defaultValue;
        }



        public String getEtState() {
            return etState;
        }

        public void setEtState(String etState) {
            this.etState = etState;
        }

        public String getExceptionValue() {
            return exceptionValue;
        }

        public String getId() {
            return id;
        }

        public String getInfo() {
            return info;
        }

        public String getInputType() {
            return inputType;
        }

        public String getItemId() {
            return itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public String getNeedcapture() {
            return needcapture;
        }

        public String getQualityStandard() {
            return qualityStandard;
        }

        public String getRemark() {
            return remark;
        }

        public int getShow() {
            return show;
        }

        public String getSubitemName() {
            return subitemName;
        }

        public String getTvState() {
            return tvState;
        }

        public String getValueScope() {
            return valueScope;
        }

        public void setDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
        }

        public void setExceptionValue(String exceptionValue) {
            this.exceptionValue = exceptionValue;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setInputType(String inputType) {
            this.inputType = inputType;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setNeedcapture(String needcapture) {
            this.needcapture = needcapture;
        }

        public void setQualityStandard(String qualityStandard) {
            this.qualityStandard = qualityStandard;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setShow(int show) {
            this.show = show;
        }

        public void setSubitemName(String subitemName) {
            this.subitemName = subitemName;
        }

        public void setTvState(String tvState) {
            this.tvState = tvState;
        }

        public void setValueScope(String valueScope) {
            this.valueScope = valueScope;
        }
    }
}
