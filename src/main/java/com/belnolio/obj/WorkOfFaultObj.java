/*
 * Holds a code string, the int counters total and totalPage, and a list of ValueBean rows with
 * seven String fields each. Every member is a plain stored value with a straight getter and
 * setter.
 */
package com.belnolio.obj;

import java.util.List;

public class WorkOfFaultObj {

    private String code;
    /**
     * Both counters are int, so an unset one reads 0. In WorkOfInspectionObj the counters with the
     * same names are Strings and read null when unset.
     */
    private int total;
    private int totalPage;
    private List<ValueBean> value;

    public String getCode() {
        return code;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * avgtime, operatenum, operaterate, operateintimerate and sendnum are Strings, so sorting rows
     * by them with String ordering compares text, and "10" sorts before "9". Parse them first for
     * numeric order.
     */
    public static class ValueBean {

        private String cityname;
        private String businesstypename;
        private String avgtime;
        private String operatenum;
        private String operaterate;
        private String operateintimerate;
        private String sendnum;

        public String getCityname() {
            return cityname;
        }

        public String getBusinesstypename() {
            return businesstypename;
        }

        public String getAvgtime() {
            return avgtime;
        }

        public String getOperatenum() {
            return operatenum;
        }

        public String getOperaterate() {
            return operaterate;
        }

        public String getOperateintimerate() {
            return operateintimerate;
        }

        public String getSendnum() {
            return sendnum;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public void setBusinesstypename(String businesstypename) {
            this.businesstypename = businesstypename;
        }

        public void setAvgtime(String avgtime) {
            this.avgtime = avgtime;
        }

        public void setOperatenum(String operatenum) {
            this.operatenum = operatenum;
        }

        public void setOperaterate(String operaterate) {
            this.operaterate = operaterate;
        }

        public void setOperateintimerate(String operateintimerate) {
            this.operateintimerate = operateintimerate;
        }

        public void setSendnum(String sendnum) {
            this.sendnum = sendnum;
        }
    }
}
