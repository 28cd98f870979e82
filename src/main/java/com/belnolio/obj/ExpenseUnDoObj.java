/*
 * Holds a list of ValueBean rows with cmd and code strings and two int counts, total and
 * totalPage; each row carries eighteen String fields with plain accessors. Nothing here validates,
 * links or converts any field. A fresh instance holds null strings, zero counts and a null list.
 */
package com.belnolio.obj;

import java.util.List;

public class ExpenseUnDoObj {

    private String cmd;
    private String code;
    private int total;
    private int totalPage;
    /**
     * getValue returns this same list and setValue stores the caller's list, so both sides share
     * one list after either call.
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

    /**
     * Reads 0 both before any setTotalPage call and after setting 0.
     */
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
     * Static nested row type, created without an ExpenseUnDoObj; its code field is separate from
     * the outer code, so the two can hold different values.
     */
    public static class ValueBean {

        private String businessName;
        private String code;
        private String id;
        private String orderurl;
        private String orgName;
        /**
         * reportDate is raw text; comparing two values as Strings orders them by characters, which
         * matches time order only when both share one fixed-width format.
         */
        private String reportDate;
        private String rownumid;
        private String step;
        /**
         * taskId and taskids are two independent Strings; setting one never updates the other.
         */
        private String taskId;
        private String taskName;
        private String taskids;
        /**
         * The four tax values are Strings, so summing them needs parsing first, and taxFeeTotal is
         * not computed from the others here.
         */
        private String taxAftermaybefee;
        private String taxAmercefee;
        private String taxFeeTotal;
        private String taxOpenaccount;
        private String title;
        /**
         * url and orderurl are stored without any parsing or checks, so any text, including null,
         * is accepted.
         */
        private String url;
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

        public String getOrderurl() {
            return orderurl;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getReportDate() {
            return reportDate;
        }

        public String getRownumid() {
            return rownumid;
        }

        public String getStep() {
            return step;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTaskids() {
            return taskids;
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

        public String getUrl() {
            return url;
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

        public void setOrderurl(String orderurl) {
            this.orderurl = orderurl;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setReportDate(String reportDate) {
            this.reportDate = reportDate;
        }

        public void setRownumid(String rownumid) {
            this.rownumid = rownumid;
        }

        public void setStep(String step) {
            this.step = step;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public void setTaskids(String taskids) {
            this.taskids = taskids;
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

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Like every other setter here, this accepts null and empty text without complaint.
         */
        public void setUsername(String username) {
            this.username = username;
        }
    }
}
