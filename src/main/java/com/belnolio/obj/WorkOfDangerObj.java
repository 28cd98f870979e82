/*
 * Holds a cmd and a code string with a list of ValueBean rows. All eight row fields are Strings,
 * including the counts and the rate. Nothing here computes or checks them, so callers must parse
 * each value before any arithmetic.
 */
package com.belnolio.obj;

import java.util.List;

public class WorkOfDangerObj {

    private String cmd;
    private String code;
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
     * Each row pairs names (cityname, orgname, businesstypename) with counters; any field left
     * unset reads null, not "0".
     */
    public static class ValueBean {

        private String cityname;
        private String closenum;
        private String waitoperatenum;
        /**
         * closerate is kept as its own String; this class never derives it from any other field,
         * so it holds whatever was set.
         */
        private String closerate;
        private String reportnum;
        private String sendnum;
        private String businesstypename;
        private String orgname;

        public String getCityname() {
            return cityname;
        }

        public String getClosenum() {
            return closenum;
        }

        public String getWaitoperatenum() {
            return waitoperatenum;
        }

        public String getCloserate() {
            return closerate;
        }

        public String getReportnum() {
            return reportnum;
        }

        public String getSendnum() {
            return sendnum;
        }

        public String getBusinesstypename() {
            return businesstypename;
        }

        public String getOrgname() {
            return orgname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public void setClosenum(String closenum) {
            this.closenum = closenum;
        }

        public void setWaitoperatenum(String waitoperatenum) {
            this.waitoperatenum = waitoperatenum;
        }

        public void setCloserate(String closerate) {
            this.closerate = closerate;
        }

        public void setReportnum(String reportnum) {
            this.reportnum = reportnum;
        }

        public void setSendnum(String sendnum) {
            this.sendnum = sendnum;
        }

        public void setBusinesstypename(String businesstypename) {
            this.businesstypename = businesstypename;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }
    }
}
