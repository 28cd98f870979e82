/*
 * Holds a paged list of task rows together with a response code and a cmd string. The outer object
 * carries code, cmd, total and totalPage plus a list of ValueBean rows, and each row is nine
 * String fields. Both levels are mutable holders with no checks. Both implement Serializable, so a
 * filled instance can be written by Java serialization as long as the list implementation it holds
 * is serializable too.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

public class ProParaUnDoObj implements Serializable {

    private String code;
    private String cmd;
    /**
     * Defaults to 0 until setTotal is called. Nothing ties it to value.size() or to totalPage, so
     * a caller must not assume the three agree.
     */
    private int total;
    private int totalPage;
    private List<ValueBean> value;

    public String getCode() {
        return code;
    }

    public String getCmd() {
        return cmd;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * Returns the stored list itself, not a copy, so edits to the result change this object.
     * Returns null if setValue was never called.
     */
    public List<ValueBean> getValue() {
        return value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setValue(List<ValueBean> value) {
        // Keeps the caller's list reference, so later changes the caller makes to that list show
        // up here.
        this.value = value;
    }

    @Override
    public String toString() {
        // A null field prints inside the quotes. With code unset and cmd "list", the text starts
        // ProParaUnDoObj{code='null', cmd='list', which looks the same as a code holding the
        // string "null". The row list prints through List.toString, which calls each
        // ValueBean.toString in turn.
        return "ProParaUnDoObj{" +
                "code='" + code + '\'' +
                ", cmd='" + cmd + '\'' +
                ", total=" + total +
                ", totalPage=" + totalPage +
                ", value=" + value +
                '}';
    }

    /**
     * Every field is a String, including sendtime and deadline, so no date parsing or ordering
     * happens here. Sorting or comparing rows by time needs conversion first.
     */
    public static class ValueBean implements Serializable {

        private String taskid;
        private String flowid;
        private String title;
        private String sendtime;
        private String sendname;
        private String status;
        private String deadline;
        private String tasktype;
        private String taskname;

        public String getTaskid() {
            return taskid;
        }

        public String getFlowid() {
            return flowid;
        }

        public String getTitle() {
            return title;
        }

        public String getSendtime() {
            return sendtime;
        }

        public String getSendname() {
            return sendname;
        }

        public String getStatus() {
            return status;
        }

        public String getDeadline() {
            return deadline;
        }

        public String getTasktype() {
            return tasktype;
        }

        public String getTaskname() {
            return taskname;
        }

        public void setTaskid(String taskid) {
            this.taskid = taskid;
        }

        public void setFlowid(String flowid) {
            this.flowid = flowid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSendtime(String sendtime) {
            this.sendtime = sendtime;
        }

        public void setSendname(String sendname) {
            this.sendname = sendname;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public void setTasktype(String tasktype) {
            this.tasktype = tasktype;
        }

        public void setTaskname(String taskname) {
            this.taskname = taskname;
        }

        @Override
        public String toString() {
            // Prints all nine fields in declaration order, each quoted the same way, so an unset
            // field appears as 'null'.
            return "ValueBean{" +
                    "taskid='" + taskid + '\'' +
                    ", flowid='" + flowid + '\'' +
                    ", title='" + title + '\'' +
                    ", sendtime='" + sendtime + '\'' +
                    ", sendname='" + sendname + '\'' +
                    ", status='" + status + '\'' +
                    ", deadline='" + deadline + '\'' +
                    ", tasktype='" + tasktype + '\'' +
                    ", taskname='" + taskname + '\'' +
                    '}';
        }
    }
}
