/*
 * Wraps a single ValueBean detail record under a code string, unlike the list wrappers beside it.
 * The detail holds fifteen String fields and two List<String> fields. All of them are reached
 * through plain getters and setters that neither check nor copy anything.
 */
package com.belnolio.obj;

import java.util.List;

public class WorkOfDangerDetailObj {

    private String code;
    /**
     * Stays null until setValue runs, so callers must check it before reading any detail field.
     */
    private ValueBean value;

    public String getCode() {
        return code;
    }

    public ValueBean getValue() {
        return value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    public static class ValueBean {

        private String replytime;
        private String loperateresultat;
        /**
         * lon and lat are text; turning them into numbers for a map or a distance needs parsing,
         * and the caller must handle a null or non-numeric value.
         */
        private String lon;
        private String reporter;
        private String deadline;
        private String address;
        private String resourcename;
        private String info;
        private String lat;
        private String reporttime;
        private String title;
        private String bzid;
        private String taskcode;
        /**
         * fee is a String as well, so no rounding or arithmetic happens here.
         */
        private String fee;
        private String detail;
        /**
         * Both photo lists are held by reference and stay null, not empty, unless set.
         */
        private List<String> photos;
        private List<String> operatephotos;

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getReplytime() {
            return replytime;
        }

        public String getLoperateresultat() {
            return loperateresultat;
        }

        public String getLon() {
            return lon;
        }

        public String getReporter() {
            return reporter;
        }

        public String getDeadline() {
            return deadline;
        }

        public String getAddress() {
            return address;
        }

        public String getResourcename() {
            return resourcename;
        }


        public String getLat() {
            return lat;
        }

        public String getReporttime() {
            return reporttime;
        }

        public String getTitle() {
            return title;
        }

        public String getBzid() {
            return bzid;
        }

        public String getTaskcode() {
            return taskcode;
        }

        public String getFee() {
            return fee;
        }

        public String getDetail() {
            return detail;
        }

        public List<String> getPhotos() {
            return photos;
        }

        /**
         * Returns the same list object that was stored, so editing it changes this record.
         */
        public List<String> getOperatephotos() {
            return operatephotos;
        }

        public void setReplytime(String replytime) {
            this.replytime = replytime;
        }

        public void setLoperateresultat(String loperateresultat) {
            this.loperateresultat = loperateresultat;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public void setReporter(String reporter) {
            this.reporter = reporter;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setResourcename(String resourcename) {
            this.resourcename = resourcename;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setReporttime(String reporttime) {
            this.reporttime = reporttime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setBzid(String bzid) {
            this.bzid = bzid;
        }

        public void setTaskcode(String taskcode) {
            this.taskcode = taskcode;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }

        public void setOperatephotos(List<String> operatephotos) {
            this.operatephotos = operatephotos;
        }
    }
}
