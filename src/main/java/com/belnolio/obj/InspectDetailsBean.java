/*
 * Holds a paged list of point records: the header values cmd, code, total and totalpage, plus a
 * list of nested ValueBean rows. Each row has text fields, an int distance, an int rowid and a
 * double coordinate pair. Every getter and setter stores or returns its value as given, with no
 * checks, conversion or copying. Unset strings and the list stay null, and unset numbers stay 0.
 */
package com.belnolio.obj;

import java.util.List;

public class InspectDetailsBean {

    private String cmd;
    private String code;
    /**
     * total and totalpage are independent ints. Nothing here derives one from the other or checks
     * either against value's size, so paging code must not assume value.size() equals total.
     */
    private int total;
    private int totalpage;
    /**
     * value is public and also has accessors, so code can assign it directly and skip setValue.
     * Either way this bean holds the same list reference it was given.
     */
    public List<ValueBean> value;

    public String getCmd() {
        return cmd;
    }

    public String getCode() {
        return code;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalpage() {
        return totalpage;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * bean. It is null until setValue runs or value is assigned directly.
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

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * A static nested class, so rows can be built without an outer instance. Other beans in this
     * package also nest a class named ValueBean, so use InspectDetailsBean.ValueBean when more
     * than one is in scope.
     */
    public static class ValueBean {
        private String cycle;
        /**
         * distance is an int here, so an unset row reports 0 rather than null.
         */
        private int distance;
        private String ispatroled;
        private String lastperson;
        private String lasttime;
        private String needcode;
        private String patrolgroup;
        private String resid;
        /**
         * reslat and reslon are doubles that default to 0.0, so a row whose coordinates were never
         * set reads as 0.0, 0.0 rather than as missing.
         */
        private double reslat;
        private double reslon;
        private String resname;
        private int rowid;
        private String templateid;
        private String type;
        private String typename;

        public String getCycle() {
            return cycle;
        }

        public int getDistance() {
            return distance;
        }

        public String getIspatroled() {
            return ispatroled;
        }

        public String getLastperson() {
            return lastperson;
        }

        public String getLasttime() {
            return lasttime;
        }

        public String getNeedcode() {
            return needcode;
        }

        public String getPatrolgroup() {
            return patrolgroup;
        }

        public String getResid() {
            return resid;
        }

        public double getReslat() {
            return reslat;
        }

        public double getReslon() {
            return reslon;
        }

        public String getResname() {
            return resname;
        }

        public int getRowid() {
            return rowid;
        }

        public String getTemplateid() {
            return templateid;
        }

        public String getType() {
            return type;
        }

        public String getTypename() {
            return typename;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setIspatroled(String ispatroled) {
            this.ispatroled = ispatroled;
        }

        public void setLastperson(String lastperson) {
            this.lastperson = lastperson;
        }

        public void setLasttime(String lasttime) {
            this.lasttime = lasttime;
        }

        public void setNeedcode(String needcode) {
            this.needcode = needcode;
        }

        public void setPatrolgroup(String patrolgroup) {
            this.patrolgroup = patrolgroup;
        }

        public void setResid(String resid) {
            this.resid = resid;
        }

        public void setReslat(double reslat) {
            this.reslat = reslat;
        }

        public void setReslon(double reslon) {
            this.reslon = reslon;
        }

        public void setResname(String resname) {
            this.resname = resname;
        }

        public void setRowid(int rowid) {
            this.rowid = rowid;
        }

        public void setTemplateid(String templateid) {
            this.templateid = templateid;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }
    }
}
