/*
 * Holds one search result as a header of two strings and two int counters, plus a list of
 * ValueBean rows. Every accessor only reads or writes its field, and nothing checks, converts or
 * links the values, so total and totalPage need not match the size of value. Callers fill an
 * instance through the setters and read it back through the getters, in any order.
 */
package com.belnolio.obj;

import java.util.List;

public class UrgentSearchObj {

    private String cmd;
    private String code;
    /**
     * Primitive int fields default to 0 when never set, so a zero here looks the same as a missing
     * value; the String fields default to null instead.
     */
    private int total;
    private int totalPage;
    /**
     * Stays null until setValue is called; no empty list is created in its place.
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

    /**
     * Returns the stored list itself, so changes a caller makes to it show in this object and in
     * anyone else holding the same list.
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

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Keeps the caller's list reference as given rather than a copy.
     */
    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * One row of the list: fifteen String fields, each with a plain getter and setter. Every
     * field, including totalmoney, deadline, sendtime and rownumid, is a String. Any sum,
     * comparison or date check must parse it first and handle null or malformed text.
     */
    public static class ValueBean {

        private String balancemonth;
        private String title;
        private String businesstypename;
        private String taskname;
        private String deadline;
        private String creator;
        private String id;
        private String sendtime;
        private String rownumid;
        private String regionid;
        private String totalmoney;
        private String taskid;
        private String taskcode;
        private String userid;
        private String status;

        public String getBalancemonth() {
            return balancemonth;
        }

        public String getTitle() {
            return title;
        }

        public String getBusinesstypename() {
            return businesstypename;
        }

        public String getTaskname() {
            return taskname;
        }

        public String getDeadline() {
            return deadline;
        }

        public String getCreator() {
            return creator;
        }

        public String getId() {
            return id;
        }

        public String getSendtime() {
            return sendtime;
        }

        public String getRownumid() {
            return rownumid;
        }

        public String getRegionid() {
            return regionid;
        }

        public String getTotalmoney() {
            return totalmoney;
        }

        public String getTaskid() {
            return taskid;
        }

        public String getTaskcode() {
            return taskcode;
        }

        public String getUserid() {
            return userid;
        }

        public String getStatus() {
            return status;
        }

        public void setBalancemonth(String balancemonth) {
            this.balancemonth = balancemonth;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setBusinesstypename(String businesstypename) {
            this.businesstypename = businesstypename;
        }

        public void setTaskname(String taskname) {
            this.taskname = taskname;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSendtime(String sendtime) {
            this.sendtime = sendtime;
        }

        public void setRownumid(String rownumid) {
            this.rownumid = rownumid;
        }

        public void setRegionid(String regionid) {
            this.regionid = regionid;
        }

        public void setTotalmoney(String totalmoney) {
            this.totalmoney = totalmoney;
        }

        public void setTaskid(String taskid) {
            this.taskid = taskid;
        }

        public void setTaskcode(String taskcode) {
            this.taskcode = taskcode;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
