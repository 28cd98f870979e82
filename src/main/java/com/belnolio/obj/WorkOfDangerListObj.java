/*
 * Holds a list result made of a code string, two int counters and a list of ValueBean rows, each
 * with seven String fields. The accessors only store and return values.
 */
package com.belnolio.obj;

import java.util.List;

public class WorkOfDangerListObj {

    private String code;
    private int total;
    /**
     * Spelled totalpage, so its accessors are getTotalpage and setTotalpage, not the getTotalPage
     * form used in WorkOfFaultObj and UrgentSearchObj; any code that binds by property name must
     * use this spelling.
     */
    private int totalpage;
    private List<ValueBean> value;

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

    public static class ValueBean {

        private String bzid;
        private String taskcode;
        /**
         * The field and its accessors use the spelling tilte; renaming any of them changes the
         * property name that callers and name-based mapping see.
         */
        private String tilte;
        private String deadline;
        private String sendtime;
        private String tasktype;
        private String accidentid;

        public String getBzid() {
            return bzid;
        }

        public String getTaskcode() {
            return taskcode;
        }

        public String getTilte() {
            return tilte;
        }

        public String getDeadline() {
            return deadline;
        }

        public String getSendtime() {
            return sendtime;
        }

        public String getTasktype() {
            return tasktype;
        }

        public void setBzid(String bzid) {
            this.bzid = bzid;
        }

        public void setTaskcode(String taskcode) {
            this.taskcode = taskcode;
        }

        public void setTilte(String tilte) {
            this.tilte = tilte;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public void setSendtime(String sendtime) {
            this.sendtime = sendtime;
        }

        public void setTasktype(String tasktype) {
            this.tasktype = tasktype;
        }

        /**
         * The accessors for accidentid come after the others but work the same way: the field
         * reads null until it is set.
         */
        public String getAccidentid() {
            return accidentid;
        }

        public void setAccidentid(String accidentid) {
            this.accidentid = accidentid;
        }
    }
}
