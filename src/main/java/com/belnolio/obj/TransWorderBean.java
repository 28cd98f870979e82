/*
 * Holds a paged response: the header fields cmd, code, int total and totalpage, and a value list
 * of ValueBean rows, each with a line id and name, a plan id, a last time and two int counts. Both
 * classes are Serializable and expose every field only through getters and setters.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

public class TransWorderBean implements Serializable {

    private String cmd;
    private String code;
    private int total;
    private int totalpage;
    /**
     * Null until setValue is called; getValue returns this same list, not a copy.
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

    public int getTotalpage() {
        return totalpage;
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

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    public static class ValueBean implements Serializable{

        /**
         * The only field with a default: it starts as an empty string, so getLineid returns ""
         * rather than null when no id was set, unless setLineid is given null.
         */
        private String lineid = "";
        /**
         * checknum and totalnum are independent ints; nothing here keeps checknum at or below
         * totalnum.
         */
        private int checknum;
        private String lasttime;
        private String linename;
        private String planid;
        private int rownumid;
        private int totalnum;

        public int getChecknum() {
            return checknum;
        }

        public String getLasttime() {
            return lasttime;
        }

        public String getLineid() {
            return lineid;
        }

        public String getLinename() {
            return linename;
        }

        public String getPlanid() {
            return planid;
        }

        public int getRownumid() {
            return rownumid;
        }

        public int getTotalnum() {
            return totalnum;
        }

        public void setChecknum(int checknum) {
            this.checknum = checknum;
        }

        public void setLasttime(String lasttime) {
            this.lasttime = lasttime;
        }

        public void setLineid(String lineid) {
            this.lineid = lineid;
        }

        public void setLinename(String linename) {
            this.linename = linename;
        }

        public void setPlanid(String planid) {
            this.planid = planid;
        }

        public void setRownumid(int rownumid) {
            this.rownumid = rownumid;
        }

        public void setTotalnum(int totalnum) {
            this.totalnum = totalnum;
        }
    }
}
