/*
 * Wraps one DataBean payload with an int status and a msg string; toString on the wrapper embeds
 * DataBean's own toString, so logging the wrapper shows every payload field. No setter checks its
 * value. A fresh wrapper has a null data, status 0 and a null msg, so a status of 0 cannot be told
 * apart from an unset one.
 */
package com.belnolio.obj;

public class DeliverDetailObj {

    /**
     * Null until setData is called; getData returns this same instance, so changes made through it
     * show up here.
     */
    private DataBean data;
    private int status;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * A null data prints as data=null inside the output rather than failing.
     */
    @Override
    public String toString() {
        return "DeliverDetailObj{" +
                "data=" + data +
                ", status=" + status +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * Static nested type, so it is created without a DeliverDetailObj; it holds twelve String
     * fields and two double coordinates, each with a plain getter and setter.
     */
    public static class DataBean {

        private String code;
        private String title;
        private String outwhId;
        private String workId;
        private String workName;
        private String businessType;
        private String reasons;
        private String pickerId;
        private String processKey;
        private String outwhName;
        private String id;
        /**
         * createTime is raw text; nothing parses it, so its format is whatever was set.
         */
        private String createTime;
        /**
         * lat and lon default to 0.0, so a record whose coordinates were never set reads the same
         * as one placed at 0.0, 0.0.
         */
        private double lat;
        private double lon;

        public String getCode() {
            return code;
        }

        public String getTitle() {
            return title;
        }

        public String getOutwhId() {
            return outwhId;
        }

        public String getWorkId() {
            return workId;
        }

        public String getWorkName() {
            return workName;
        }

        public String getBusinessType() {
            return businessType;
        }

        public String getReasons() {
            return reasons;
        }

        public String getPickerId() {
            return pickerId;
        }

        public String getProcessKey() {
            return processKey;
        }

        public String getOutwhName() {
            return outwhName;
        }

        public String getId() {
            return id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setOutwhId(String outwhId) {
            this.outwhId = outwhId;
        }

        public void setWorkId(String workId) {
            this.workId = workId;
        }

        public void setWorkName(String workName) {
            this.workName = workName;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public void setReasons(String reasons) {
            this.reasons = reasons;
        }

        public void setPickerId(String pickerId) {
            this.pickerId = pickerId;
        }

        public void setProcessKey(String processKey) {
            this.processKey = processKey;
        }

        public void setOutwhName(String outwhName) {
            this.outwhName = outwhName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        /**
         * Wraps most strings in single quotes but prints businessType bare, and the doubles use
         * Java's own double text; with only lat set to 30.5 the output contains code='null',
         * businessType=null, lat=30.5 and lon=0.0.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "code='" + code + '\'' +
                    ", title='" + title + '\'' +
                    ", outwhId='" + outwhId + '\'' +
                    ", workId='" + workId + '\'' +
                    ", workName='" + workName + '\'' +
                    ", businessType=" + businessType +
                    ", reasons='" + reasons + '\'' +
                    ", pickerId='" + pickerId + '\'' +
                    ", processKey='" + processKey + '\'' +
                    ", outwhName='" + outwhName + '\'' +
                    ", id='" + id + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", lat=" + lat +
                    ", lon=" + lon +
                    '}';
        }
    }
}
