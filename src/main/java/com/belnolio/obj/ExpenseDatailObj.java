/*
 * Holds a list of ValueBean fee rows with cmd and code strings and two int counts. It uses
 * totalPage in camel case where DangerSendListObj and EpenseCountObj use totalpage, so the
 * accessor names differ: getTotalPage versus getTotalpage. Every fee in a row is a String, and
 * nothing here parses, checks or adds them up.
 */
package com.belnolio.obj;

import java.util.List;

public class ExpenseDatailObj {

    private String cmd;
    private String code;
    private int total;
    private int totalPage;
    /**
     * Null until set; getValue returns the stored reference, so edits through it change this
     * object.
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
     * Static nested row type; all ten fields are Strings that start null.
     */
    public static class ValueBean {

        private String aftermaybefee;
        private String amercefee;
        private String basefee;
        private String businessName;
        private String businesstype;
        /**
         * feeTotal is kept as given and is not derived from basefee, peerfee, receiptfee,
         * amercefee or aftermaybefee, so it can disagree with them; a caller that needs a check
         * must parse and sum the parts itself.
         */
        private String feeTotal;
        private String id;
        private String peerfee;
        private String receiptfee;
        /**
         * rownumid is text, so sorting rows by it as Strings puts 10 before 9.
         */
        private String rownumid;

        public String getAftermaybefee() {
            return aftermaybefee;
        }

        public String getAmercefee() {
            return amercefee;
        }

        public String getBasefee() {
            return basefee;
        }

        public String getBusinessName() {
            return businessName;
        }

        public String getBusinesstype() {
            return businesstype;
        }

        public String getFeeTotal() {
            return feeTotal;
        }

        public String getId() {
            return id;
        }

        public String getPeerfee() {
            return peerfee;
        }

        public String getReceiptfee() {
            return receiptfee;
        }

        public String getRownumid() {
            return rownumid;
        }

        public void setAftermaybefee(String aftermaybefee) {
            this.aftermaybefee = aftermaybefee;
        }

        public void setAmercefee(String amercefee) {
            this.amercefee = amercefee;
        }

        public void setBasefee(String basefee) {
            this.basefee = basefee;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public void setBusinesstype(String businesstype) {
            this.businesstype = businesstype;
        }

        public void setFeeTotal(String feeTotal) {
            this.feeTotal = feeTotal;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPeerfee(String peerfee) {
            this.peerfee = peerfee;
        }

        public void setReceiptfee(String receiptfee) {
            this.receiptfee = receiptfee;
        }

        public void setRownumid(String rownumid) {
            this.rownumid = rownumid;
        }
    }
}
