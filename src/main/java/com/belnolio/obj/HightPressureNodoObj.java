/*
 * Wraps a result of an int status, a msg string and a list of Data point records, all private and
 * reached through getters and setters. Unlike the String-only point class beside it, Data keeps
 * lat, lon and mDistance as doubles, lineorder as an int and isSuccess as a boolean, so unset
 * values read as 0, 0.0 or false rather than null. Nothing here fills or validates the list;
 * callers set it and read it back.
 */
package com.belnolio.obj;

import java.util.List;

public class HightPressureNodoObj {
    /**
     * Stays null until setData is called; getData returns the same list reference, so edits made
     * through it change this object.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * A primitive int, so an object whose status was never set reports 0 and cannot be told apart
     * from a real status of 0.
     */
    public int getStatus() {
        return status;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Declared after the methods that use them; Java allows this, so the position of these fields
     * has no effect on behaviour.
     */
    private String msg;
    private int status;

    /**
     * Non-static inner class, so code that creates a Data directly needs an outer instance, as in
     * outer.new Data().
     */
    public class Data {
        private String iskeypoint;
        private String maintenancename;
        private String maintenanceid;
        private String orgname;
        private String orgid;
        private String pointdesc;
        private String pointid;
        private String pointname;
        private String pointtypeid;
        private String pointtypename;
        private String regionid;
        private String regionname;
        private String lineid;
        /**
         * lat and lon are doubles defaulting to 0.0, so a point whose coordinates were never set
         * sits at 0,0 instead of being null; check for that before plotting or measuring.
         */
        private double lat;
        /**
         * Here status is a String, while the outer wrapper's status is an int; the two are
         * separate values and are never compared in this class.
         */
        private String status;
        private String id;
        private String planid;
        /**
         * An int, so ordering by lineorder is numeric (9 before 10), with unset points at 0 and
         * sorted first.
         */
        private int lineorder;
        private double lon;
        private String patrolid;
        private String patrolname;
        /**
         * The accessors are isSuccess() and setSuccess(), so JavaBeans introspection sees a
         * boolean property named "success" rather than "isSuccess".
         */
        private boolean isSuccess;
        /**
         * Accessors keep the lower-case prefix as getmDistance and setmDistance; the value is only
         * stored here and is never computed from lat and lon.
         */
        private double mDistance;

        public String getDotTime() {
            return dotTime;
        }

        public String getId() {
            return id;
        }

        public String getIskeypoint() {
            return iskeypoint;
        }

        public double getLat() {
            return lat;
        }

        public String getLineid() {
            return lineid;
        }

        public int getLineorder() {
            return lineorder;
        }

        public double getLon() {
            return lon;
        }

        public String getMaintenanceid() {
            return maintenanceid;
        }

        public String getMaintenancename() {
            return maintenancename;
        }

        public String getOrgid() {
            return orgid;
        }

        public String getOrgname() {
            return orgname;
        }

        public String getPatrolid() {
            return patrolid;
        }

        public String getPatrolname() {
            return patrolname;
        }

        public String getPlanid() {
            return planid;
        }

        public String getPointdesc() {
            return pointdesc;
        }

        public String getPointid() {
            return pointid;
        }

        public String getPointname() {
            return pointname;
        }

        public String getPointtypeid() {
            return pointtypeid;
        }

        public String getPointtypename() {
            return pointtypename;
        }

        public String getRegionid() {
            return regionid;
        }

        public String getRegionname() {
            return regionname;
        }

        public String getStatus() {
            return status;
        }

        public double getmDistance() {
            return mDistance;
        }

        public boolean isSuccess() {
            return isSuccess;
        }

        public void setDotTime(String dotTime) {
            this.dotTime = dotTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIskeypoint(String iskeypoint) {
            this.iskeypoint = iskeypoint;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLineid(String lineid) {
            this.lineid = lineid;
        }

        public void setLineorder(int lineorder) {
            this.lineorder = lineorder;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public void setMaintenanceid(String maintenanceid) {
            this.maintenanceid = maintenanceid;
        }

        public void setMaintenancename(String maintenancename) {
            this.maintenancename = maintenancename;
        }

        public void setOrgid(String orgid) {
            this.orgid = orgid;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }

        public void setPatrolid(String patrolid) {
            this.patrolid = patrolid;
        }

        public void setPatrolname(String patrolname) {
            this.patrolname = patrolname;
        }

        public void setPlanid(String planid) {
            this.planid = planid;
        }

        public void setPointdesc(String pointdesc) {
            this.pointdesc = pointdesc;
        }

        public void setPointid(String pointid) {
            this.pointid = pointid;
        }

        public void setPointname(String pointname) {
            this.pointname = pointname;
        }

        public void setPointtypeid(String pointtypeid) {
            this.pointtypeid = pointtypeid;
        }

        public void setPointtypename(String pointtypename) {
            this.pointtypename = pointtypename;
        }

        public void setRegionid(String regionid) {
            this.regionid = regionid;
        }

        public void setRegionname(String regionname) {
            this.regionname = regionname;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSuccess(boolean success) {
            isSuccess = success;
        }

        public void setmDistance(double mDistance) {
            this.mDistance = mDistance;
        }

        /**
         * Declared last but used by getDotTime and setDotTime above; it is a free-form String with
         * no format check.
         */
        private String dotTime;

    }
}
