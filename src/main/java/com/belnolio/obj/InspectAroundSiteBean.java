/*
 * Holds one page of sites: cmd and code strings, int total and totalpage, and a list of ValueBean
 * entries. Each entry mixes private fields behind getters and setters with four public fields that
 * have no accessors and are read and written directly. Both classes are Serializable, so a page or
 * a single entry can pass through Java serialization.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable together with its nested ValueBean; the List placed in value must itself be a
 * serializable implementation for serialization to succeed.
 */
public class InspectAroundSiteBean implements Serializable{

    private String cmd;
    private String code;
    /**
     * ints default to 0, so an unset total or page count reads as an empty result.
     */
    private int total;
    private int totalpage;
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

    /**
     * Static nested and Serializable, so one entry can be serialized or built on its own without
     * an outer InspectAroundSiteBean.
     */
    public static class ValueBean implements Serializable{
        private String major;
        private String stationName;
        /**
         * distance is a double while lat and lon are Strings; distance is only stored here and is
         * never recomputed from the coordinates.
         */
        private double distance;
        private String lon;
        private String ewm;
        private String isPatroled;
        private String lat;
        private int rowId;
        private String stationId;
        private String taskCode;
        private String resourceirmsid;
        private String resourcegxluid;
        /**
         * templateId, isFromInspectWmListView, planId and resultid are public with no getters or
         * setters, so tools that work through bean accessors do not see them.
         */
        public String templateId;

        /**
         * An int flag defaulting to 0; this class only stores it and never reads it.
         */
        public int isFromInspectWmListView;
        public String planId;

        /**
         * Starts as an empty string rather than null, so a "no result yet" check must test
         * isEmpty(); null appears only if it is assigned explicitly.
         */
        public String resultid = "";

        public String getMajor() {
            return major;
        }

        public String getStationName() {
            return stationName;
        }

        public double getDistance() {
            return distance;
        }

        public String getLon() {
            return lon;
        }

        public String getEwm() {
            return ewm;
        }

        public String getIsPatroled() {
            return isPatroled;
        }

        public String getLat() {
            return lat;
        }

        public int getRowId() {
            return rowId;
        }

        public String getStationId() {
            return stationId;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public void setEwm(String ewm) {
            this.ewm = ewm;
        }

        public void setIsPatroled(String isPatroled) {
            this.isPatroled = isPatroled;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setRowId(int rowId) {
            this.rowId = rowId;
        }

        public void setStationId(String stationId) {
            this.stationId = stationId;
        }

        /**
         * taskCode and the two resource ids are plain stored strings, with accessors placed after
         * the rest.
         */
        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        public String getTaskCode() {
            return taskCode;
        }

        public void setResourceirmsid(String resourceirmsid) {
            this.resourceirmsid = resourceirmsid;
        }

        public String getResourceirmsid() {
            return resourceirmsid;
        }

        public void setResourcegxluid(String resourcegxluid) {
            this.resourcegxluid = resourcegxluid;
        }

        public String getResourcegxluid() {
            return resourcegxluid;
        }
    }
}
