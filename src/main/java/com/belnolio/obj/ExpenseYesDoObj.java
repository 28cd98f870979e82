/*
 * Holds a paged result: cmd and code strings, two integer counters and a list of ValueBean rows,
 * exposed only through plain getters and setters with no validation or derived values. Nothing
 * links the counters to the list: total and totalPage are stored as set and are not computed from
 * value.size(). The list is stored and returned by reference, so edits made through getValue()
 * change this object.
 */
package com.belnolio.obj;

import java.util.List;

public class ExpenseYesDoObj {

    private String cmd;
    private String code;
    /**
     * Defaults to 0 until setTotal is called, so a zero here cannot be told apart from a value
     * that was never set; totalPage behaves the same way.
     */
    private int total;
    private int totalPage;
    /**
     * Null until setValue is called, so callers iterating it must handle null as well as an empty
     * list.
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

    public int getTotalPage() {
        return totalPage;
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

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * Static nested, so rows can be built without an outer ExpenseYesDoObj; its code field is
     * separate from the outer code, and the two are never compared here.
     */
    public static class ValueBean {

        private String businessName;
        private String code;
        private String id;
        private String orgname;
        private String reportDate;
        private String rownumid;
        private String taskids;
        private String taskname;
        /**
         * The four tax-prefixed fields are Strings like every other field here, so any sum or
         * comparison needs parsing by the caller, and a blank or non-numeric value is accepted
         * without complaint. taxFeeTotal is stored as given and is not recomputed from the other
         * three.
         */
        private String taxAftermaybefee;
        private String taxAmercefee;
        private String taxFeeTotal;
        private String taxOpenaccount;
        private String title;
        private String username;

        public String getBusinessName() {
            return businessName;
        }

        public String getCode() {
            return code;
        }

        public String getId() {
            return id;
        }

        public String getOrgname() {
            return orgname;
        }

        public String getReportDate() {
            return reportDate;
        }

        public String getRownumid() {
            return rownumid;
        }

        public String getTaskids() {
            return taskids;
        }

        public String getTaskname() {
            return taskname;
        }

        public String getTaxAftermaybefee() {
            return taxAftermaybefee;
        }

        public String getTaxAmercefee() {
            return taxAmercefee;
        }

        public String getTaxFeeTotal() {
            return taxFeeTotal;
        }

        public String getTaxOpenaccount() {
            return taxOpenaccount;
        }

        public String getTitle() {
            return title;
        }

        public String getUsername() {
            return username;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }

        public void setReportDate(String reportDate) {
            this.reportDate = reportDate;
        }

        public void setRownumid(String rownumid) {
            this.rownumid = rownumid;
        }

        public void setTaskids(String taskids) {
            this.taskids = taskids;
        }

        public void setTaskname(String taskname) {
            this.taskname = taskname;
        }

        public void setTaxAftermaybefee(String taxAftermaybefee) {
            this.taxAftermaybefee = taxAftermaybefee;
        }

        public void setTaxAmercefee(String taxAmercefee) {
            this.taxAmercefee = taxAmercefee;
        }

        public void setTaxFeeTotal(String taxFeeTotal) {
            this.taxFeeTotal = taxFeeTotal;
        }

        public void setTaxOpenaccount(String taxOpenaccount) {
            this.taxOpenaccount = taxOpenaccount;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
