/*
 * Holds the resource alarm detail response: command, result code and a list of rows. Each row has
 * a row number, counts for total, new, edited and deleted items, a data id and name, a region id
 * and name, an item id and a business type. All fields are private behind getters and setters with
 * no checks, so unset counts read as 0 and unset strings as null. Unlike several holders here,
 * neither this class nor its row type overrides toString.
 */
package com.belnolio.obj;

import java.util.List;

/**
 * 告警监视 --> 获取资源告警详情
 */
public class RssourceDetailObj {

    /**
     * cmd : 
     * code : 1
     * value : [{"rownumid":1,"totalnum":2271,"dwid":"113BECFD751C2D1CE03400144FF32D78","newnum":0,"editnum":28,"regionid":"6497","dwname":"无线按比例稽核采集25002","itemid":"-2238774670335646693","businesstype":"3320","deletenum":42,"regionname":"云大大遂宁"},{"rownumid":2,"totalnum":6940,"dwid":"2C2DCB1079F83BA6E03400144FF31D8B","newnum":0,"editnum":68,"regionid":"6497","dwname":"无线带宽利用率采集4200","itemid":"-5000350446359713173","businesstype":"w3350","deletenum":0,"regionname":"云大大遂宁"},{"rownumid":3,"totalnum":1783,"dwid":"2C2DCBACEED43354E03400144FF31D8B","newnum":0,"editnum":29,"regionid":"6497","dwname":"无线按比例稽核采集30001","itemid":"8357655246242089725","businesstype":"w3320","deletenum":0,"regionname":"云大大遂宁"},{"rownumid":4,"totalnum":1783,"dwid":"2C2DCBACEEEE3354E03400144FF31D8B","newnum":0,"editnum":29,"regionid":"6497","dwname":"无线按比例稽核采集34001","itemid":"8357655246242089725","businesstype":"w3320","deletenum":0,"regionname":"云大大遂宁"},{"rownumid":5,"totalnum":1783,"dwid":"2C2DCBACEEF13354E03400144FF31D8B","newnum":0,"editnum":29,"regionid":"6497","dwname":"无线按比例稽核采集34002","itemid":"8357655246242089725","businesstype":"w3320","deletenum":0,"regionname":"云大大遂宁"},{"rownumid":6,"totalnum":805,"dwid":"C5106F4146CC597EE053C4026374E24F","newnum":67,"editnum":0,"regionid":"6497","dwname":"无线稽核采集成功1600","itemid":"7722614623905700011","businesstype":"w3350","deletenum":0,"regionname":"云大大遂宁"},{"rownumid":7,"totalnum":6931,"dwid":"2C2DCB1076713BA6E03400144FF31D8B","newnum":0,"editnum":44,"regionid":"6497","dwname":"无线带宽利用率采集24002","itemid":"-5000350446359713173","businesstype":"w3350","deletenum":0,"regionname":"云大大遂宁"},{"rownumid":8,"totalnum":6940,"dwid":"2C2DCB110AEE3BA6E03400144FF31D8B","newnum":0,"editnum":65,"regionid":"6497","dwname":"无线带宽利用率采集5200","itemid":"-5000350446359713173","businesstype":"w3350","deletenum":0,"regionname":"云大大遂宁"},{"rownumid":9,"totalnum":2271,"dwid":"113BECFD751E2D1CE03400144FF32D78","newnum":50,"editnum":0,"regionid":"6497","dwname":"无线按比例稽核采集16001","itemid":"-2238774670335646693","businesstype":"3320","deletenum":0,"regionname":"云大大遂宁"},{"rownumid":10,"totalnum":6940,"dwid":"2C2DCB10CF001D8B","newnum":0,"editnum":58,"regionid":"6497","dwname":"无线带宽利用率采集15001","itemid":"-5000350446359713173","businesstype":"w3350","deletenum":38,"regionname":"云大大遂宁"}]
     */

    private String cmd;
    /**
     * code is a String, so a success test compares text rather than numbers.
     */
    private String code;
    private List<ValueBean> value;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * Static nested, so rows can be created without an outer instance; with no toString of its
     * own, logging a row prints only Object's class name and hash code.
     */
    public static class ValueBean {
        /**
         * rownumid : 1
         * totalnum : 2271
         * dwid : 113BECFD751C2D1CE03400144FF32D78
         * newnum : 0
         * editnum : 28
         * regionid : 6497
         * dwname : 无线按比例稽核采集25002
         * itemid : -2238774670335646693
         * businesstype : 3320
         * deletenum : 42
         * regionname : 云大大遂宁
         */

        private int rownumid;
        /**
         * The five counts are int, so values above Integer.MAX_VALUE cannot be held; the sample
         * values stay under 7000.
         */
        private int totalnum;
        /**
         * dwid is an opaque id kept as text; the sample shows ids of different lengths, so no
         * fixed length should be assumed.
         */
        private String dwid;
        private int newnum;
        private int editnum;
        /**
         * regionid is text, the same id for every sample row; it is not parsed here.
         */
        private String regionid;
        private String dwname;
        /**
         * Kept as a String: sample ids such as -5000350446359713173 are too large for an int, and
         * several rows share the same itemid, so it cannot serve as a row key.
         */
        private String itemid;
        /**
         * Also a String, because sample values mix 3320 and w3320, which would not parse as a
         * number.
         */
        private String businesstype;
        private int deletenum;
        private String regionname;

        /**
         * rownumid follows the list order in the sample, 1 to 10, but this class does not enforce
         * or renumber it.
         */
        public int getRownumid() {
            return rownumid;
        }

        public void setRownumid(int rownumid) {
            this.rownumid = rownumid;
        }

        public int getTotalnum() {
            return totalnum;
        }

        public void setTotalnum(int totalnum) {
            this.totalnum = totalnum;
        }

        public String getDwid() {
            return dwid;
        }

        public void setDwid(String dwid) {
            this.dwid = dwid;
        }

        public int getNewnum() {
            return newnum;
        }

        public void setNewnum(int newnum) {
            this.newnum = newnum;
        }

        public int getEditnum() {
            return editnum;
        }

        public void setEditnum(int editnum) {
            this.editnum = editnum;
        }

        public String getRegionid() {
            return regionid;
        }

        public void setRegionid(String regionid) {
            this.regionid = regionid;
        }

        public String getDwname() {
            return dwname;
        }

        public void setDwname(String dwname) {
            this.dwname = dwname;
        }

        public String getItemid() {
            return itemid;
        }

        public void setItemid(String itemid) {
            this.itemid = itemid;
        }

        public String getBusinesstype() {
            return businesstype;
        }

        public void setBusinesstype(String businesstype) {
            this.businesstype = businesstype;
        }

        public int getDeletenum() {
            return deletenum;
        }

        public void setDeletenum(int deletenum) {
            this.deletenum = deletenum;
        }

        public String getRegionname() {
            return regionname;
        }

        public void setRegionname(String regionname) {
            this.regionname = regionname;
        }
    }
}
