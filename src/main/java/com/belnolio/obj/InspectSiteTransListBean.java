/*
 * Holds one page of a point list: cmd and code, the int counters minnum, maxnum, total and
 * totalpage, two string settings gridSize and maximumerror, and a list of nested ValueBean points.
 * Both the outer class and ValueBean implement Serializable, so a filled object can go through
 * Java serialization as long as the List held in value is itself serializable. Each point mixes
 * private fields with accessors and public fields named current..., and its toString prints every
 * field.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

public class InspectSiteTransListBean implements Serializable{
    private String cmd;
    private String code;
    /**
     * The four counters are stored as given; nothing here checks that minnum is at most maxnum or
     * that totalpage matches total.
     */
    private int minnum;
    private int maxnum;
    private int total;
    private int totalpage;
    /**
     * gridSize and maximumerror are kept as strings, so any numeric use needs parsing by the
     * caller.
     */
    private String gridSize;
    private String maximumerror;
    private List<ValueBean> value;

    public String getCmd() {
        return cmd;
    }

    public String getCode() {
        return code;
    }

    public String getGridSize() {
        return gridSize;
    }

    public String getMaximumerror() {
        return maximumerror;
    }

    public int getMaxnum() {
        return maxnum;
    }

    public int getMinnum() {
        return minnum;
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

    public void setGridSize(String gridSize) {
        this.gridSize = gridSize;
    }

    public void setMaximumerror(String maximumerror) {
        this.maximumerror = maximumerror;
    }

    public void setMaxnum(int maxnum) {
        this.maxnum = maxnum;
    }

    public void setMinnum(int minnum) {
        this.minnum = minnum;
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
        private String resultid;
        private String pointid;
        /**
         * pointname starts as "" while the other private strings start as null, so getPointname()
         * on a fresh point returns an empty string.
         */
        private String pointname = "";
        private String templateid;
        /**
         * Held as the text "1" or "0", unlike haschecked, which is an int, so the two flags are
         * compared in different ways.
         */
        private String ispatroled; //是否勾选1是0否
        private String pointno;
        private String lon;
        private String lat;
        private int haschecked; //是否编辑提交完0否1是
        private String lasttime;
        private String rownumid;
        /**
         * The current... fields and isCommitSuccess are public and also have getters and setters,
         * so they can be changed either way and both paths see the same value.
         */
        public String currentLon;
        public String currentLat;
        public String currentpointName; //当前点的名
        public String currentTime; //提交日志所用时间点
        /**
         * Starts at 0, so a point reads as not committed until something sets it.
         */
        public int isCommitSuccess = 0; //当前点是否提交成功

        public String getCurrentLat() {
            return currentLat;
        }

        public String getCurrentLon() {
            return currentLon;
        }

        public String getCurrentTime() {
            return currentTime;
        }

        public String getCurrentpointName() {
            return currentpointName;
        }

        public int getHaschecked() {
            return haschecked;
        }

        public int getIsCommitSuccess() {
            return isCommitSuccess;
        }

        public String getIspatroled() {
            return ispatroled;
        }

        public String getLasttime() {
            return lasttime;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getPointid() {
            return pointid;
        }

        public String getPointname() {
            return pointname;
        }

        public String getPointno() {
            return pointno;
        }

        public String getResultid() {
            return resultid;
        }

        public String getRownumid() {
            return rownumid;
        }

        public String getTemplateid() {
            return templateid;
        }

        public void setCurrentLat(String currentLat) {
            this.currentLat = currentLat;
        }

        public void setCurrentLon(String currentLon) {
            this.currentLon = currentLon;
        }

        public void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }

        public void setCurrentpointName(String currentpointName) {
            this.currentpointName = currentpointName;
        }

        public void setHaschecked(int haschecked) {
            this.haschecked = haschecked;
        }

        public void setIsCommitSuccess(int isCommitSuccess) {
            this.isCommitSuccess = isCommitSuccess;
        }

        public void setIspatroled(String ispatroled) {
            this.ispatroled = ispatroled;
        }

        public void setLasttime(String lasttime) {
            this.lasttime = lasttime;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public void setPointid(String pointid) {
            this.pointid = pointid;
        }

        public void setPointname(String pointname) {
            this.pointname = pointname;
        }

        public void setPointno(String pointno) {
            this.pointno = pointno;
        }

        public void setResultid(String resultid) {
            this.resultid = resultid;
        }

        public void setRownumid(String rownumid) {
            this.rownumid = rownumid;
        }

        public void setTemplateid(String templateid) {
            this.templateid = templateid;
        }

        /**
         * Prints all 16 fields, with the current... fields first; a null string prints as 'null'
         * inside the quotes, so a fresh point shows currentLon='null', pointname='' and
         * isCommitSuccess=0.
         */
        @Override
        public String toString() {
            return "ValueBean{" +
                    "currentLon='" + currentLon + '\'' +
                    ", currentLat='" + currentLat + '\'' +
                    ", currentpointName='" + currentpointName + '\'' +
                    ", currentTime='" + currentTime + '\'' +
                    ", isCommitSuccess=" + isCommitSuccess +
                    ", resultid='" + resultid + '\'' +
                    ", pointid='" + pointid + '\'' +
                    ", pointname='" + pointname + '\'' +
                    ", templateid='" + templateid + '\'' +
                    ", ispatroled='" + ispatroled + '\'' +
                    ", pointno='" + pointno + '\'' +
                    ", lon='" + lon + '\'' +
                    ", lat='" + lat + '\'' +
                    ", haschecked=" + haschecked +
                    ", lasttime='" + lasttime + '\'' +
                    ", rownumid='" + rownumid + '\'' +
                    '}';
        }
    }
}
