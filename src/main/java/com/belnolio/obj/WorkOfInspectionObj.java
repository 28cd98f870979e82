/*
 * Holds a code string, two counters kept as Strings, and a list of ValueBean rows with eight
 * String fields each. The accessors store and return values without parsing them.
 */
package com.belnolio.obj;

import java.util.List;

public class WorkOfInspectionObj {

    private String code;
    /**
     * total and totalpage are Strings here, unlike the int counters of WorkOfFaultObj. Paging
     * arithmetic therefore needs Integer.parseInt or similar first, which throws
     * NumberFormatException on null or non-numeric text.
     */
    private String total;
    private String totalpage;
    private List<ValueBean> value;

    public String getCode() {
        return code;
    }

    public String getTotal() {
        return total;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * Each row carries a month and a type string beside its counts; nothing here filters or groups
     * rows by them, so duplicates or mixed types pass through unchanged.
     */
    public static class ValueBean {

        private String cityname;
        private String businesstypename;
        private String month;
        private String sendnum;
        private String completenum;
        private String closenum;
        private String type;
        private String resourcenum;

        public String getCityname() {
            return cityname;
        }

        public String getBusinesstypename() {
            return businesstypename;
        }

        public String getMonth() {
            return month;
        }

        public String getSendnum() {
            return sendnum;
        }

        public String getCompletenum() {
            return completenum;
        }

        public String getClosenum() {
            return closenum;
        }

        public String getType() {
            return type;
        }

        public String getResourcenum() {
            return resourcenum;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public void setBusinesstypename(String businesstypename) {
            this.businesstypename = businesstypename;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public void setSendnum(String sendnum) {
            this.sendnum = sendnum;
        }

        public void setCompletenum(String completenum) {
            this.completenum = completenum;
        }

        public void setClosenum(String closenum) {
            this.closenum = closenum;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setResourcenum(String resourcenum) {
            this.resourcenum = resourcenum;
        }
    }
}
