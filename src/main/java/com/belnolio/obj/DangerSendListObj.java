/*
 * Holds one list of ValueBean records together with cmd and code strings and two int counts, total
 * and totalpage. Every member is a plain getter or setter with no checks, so the object keeps
 * exactly what was last assigned. Nothing here links total or totalpage to the size of value. A
 * fresh instance has null strings, zero counts and a null list.
 */
package com.belnolio.obj;

import java.util.List;

public class DangerSendListObj {

    private String cmd;
    private String code;
    private int total;
    private int totalpage;
    /**
     * Null until setValue is called; getValue hands back this same list reference, so a caller
     * that adds or removes entries changes what this object holds.
     */
    private List<ValueBean> value;

    public String getCmd() {
        return cmd;
    }

    public String getCode() {
        return code;
    }

    /**
     * Reads 0 both when never set and when 0 was assigned, so the two cases cannot be told apart
     * from here.
     */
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

    /**
     * One record of the list; static, so it is created without an outer DangerSendListObj
     * instance, and all eleven fields are Strings that start as null.
     */
    public static class ValueBean {

        private String accidentid;
        private String businesstype;
        private String id;
        private String regionId;
        private String regionname;
        private String resName;
        private String rownumid;
        /**
         * sendtime is kept as raw text and nothing parses it, so ordering these values with String
         * comparison goes by characters, not by time.
         */
        private String sendtime;
        private String taskCode;
        private String title;
        private String username;

        public String getAccidentid() {
            return accidentid;
        }

        public String getBusinesstype() {
            return businesstype;
        }

        public String getId() {
            return id;
        }

        public String getRegionId() {
            return regionId;
        }

        public String getRegionname() {
            return regionname;
        }

        public String getResName() {
            return resName;
        }

        public String getRownumid() {
            return rownumid;
        }

        public String getSendtime() {
            return sendtime;
        }

        public String getTaskCode() {
            return taskCode;
        }

        public String getTitle() {
            return title;
        }

        public String getUsername() {
            return username;
        }

        public void setAccidentid(String accidentid) {
            this.accidentid = accidentid;
        }

        public void setBusinesstype(String businesstype) {
            this.businesstype = businesstype;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public void setRegionname(String regionname) {
            this.regionname = regionname;
        }

        public void setResName(String resName) {
            this.resName = resName;
        }

        public void setRownumid(String rownumid) {
            this.rownumid = rownumid;
        }

        public void setSendtime(String sendtime) {
            this.sendtime = sendtime;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
