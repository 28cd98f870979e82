/*
 * Holds one cached page of points: grid number, grid size, maximum error, total, total pages and
 * plan id as strings, plus a list of ValueBean points. Each point stores ids, name, number, last
 * time, checked flag, coordinates, template id and result id as strings behind getters and
 * setters. toString on the outer object renders the list through each point's own toString,
 * producing one nested line.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with a serializable ValueBean; the List put in value must also be a serializable
 * implementation.
 */
public class InspectCacheObj implements Serializable {
    private String gridNo;
    /**
     * maximumerror and gridSize are Strings, so numeric comparisons against them need parsing
     * first.
     */
    private String maximumerror;
    private String gridSize;
    private String total;
    private String totalpage;
    private String planid;

    /**
     * Null until setValue is called; toString then prints value=null instead of an empty list.
     */
    private List<ValueBean> value;

    public String getGridNo() {
        return gridNo;
    }

    public String getGridSize() {
        return gridSize;
    }

    public String getMaximumerror() {
        return maximumerror;
    }

    public String getPlanid() {
        return planid;
    }

    public String getTotal() {
        return total;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public void setGridNo(String gridNo) {
        this.gridNo = gridNo;
    }

    public void setGridSize(String gridSize) {
        this.gridSize = gridSize;
    }

    public void setMaximumerror(String maximumerror) {
        this.maximumerror = maximumerror;
    }

    public void setPlanid(String planid) {
        this.planid = planid;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Output looks like {gridNo='3', ..., value=[{pointid='7', ...}]}, where the list part
        // comes from List.toString calling ValueBean.toString on each element, so one call dumps
        // every point.
        return "{" +
                "gridNo='" + gridNo + '\'' +
                ", maximumerror='" + maximumerror + '\'' +
                ", gridSize='" + gridSize + '\'' +
                ", total='" + total + '\'' +
                ", totalpage='" + totalpage + '\'' +
                ", planid='" + planid + '\'' +
                ", value=" + value +
                '}';
    }

    /**
     * Static nested class, so points can be created and serialized without an enclosing
     * InspectCacheObj.
     */
    public static class ValueBean implements Serializable {
        private String pointid;
        private String pointname;
        private String pointno;
        private String lasttime;
        /**
         * haschecked is a String flag; this class does not interpret it or restrict its values.
         */
        private String haschecked;
        private String lon;
        private String lat;
        private String templateid;
        /**
         * Defaults to null here, unlike the public resultid in InspectAroundSiteBean, which starts
         * as an empty string.
         */
        private String resultid;

        public String getHaschecked() {
            return haschecked;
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

        public String getTemplateid() {
            return templateid;
        }

        public void setHaschecked(String haschecked) {
            this.haschecked = haschecked;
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

        public void setTemplateid(String templateid) {
            this.templateid = templateid;
        }

        @Override
        public String toString() {
            // Same quoted key='value' layout as the outer toString, with null fields printed as
            // 'null'.
            return "{" +
                    "pointid='" + pointid + '\'' +
                    ", pointname='" + pointname + '\'' +
                    ", pointno='" + pointno + '\'' +
                    ", lasttime='" + lasttime + '\'' +
                    ", haschecked='" + haschecked + '\'' +
                    ", lon='" + lon + '\'' +
                    ", lat='" + lat + '\'' +
                    ", templateid='" + templateid + '\'' +
                    ", resultid='" + resultid + '\'' +
                    '}';
        }
    }
}
