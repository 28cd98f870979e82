/*
 * Wraps a result of an int status, a msg string and a list of Data rows, each row giving ids and
 * names for region, organisation, patrol, maintenance, period and business type, plus three int
 * counts and a percents string. Every field is private and reached only through its getter and
 * setter, with no checks. Callers build the list, pass it to setData and read it back unchanged.
 */
package com.belnolio.obj;

import java.util.List;

public class HightPressureUnDoObj {
    /**
     * Null until setData is called; getData hands back the same list, so changes through it change
     * this object.
     */
    private List<Data> data;
    private String msg;
    /**
     * Primitive int, so an unset status reads as 0 and cannot be told apart from a real 0.
     */
    private int status;

    public List<Data> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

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
     * Non-static inner class: creating a Data directly requires an outer instance, as in outer.new
     * Data().
     */
    public class Data {
        private String regionname;
        private String id;
        private String patrolid;
        private String name;
        private String orgname;
        private String orgid;
        /**
         * The three counts are ints defaulting to 0 and nothing here ties them together; allcounts
         * 10 with undonum 3 and overdonum 2 is stored as given, with no check that they add up or
         * stay within allcounts.
         */
        private int allcounts;
        private int overdonum;
        private String regionid;
        private int undonum;
        private String patrolname;
        /**
         * A String set independently, not derived from the counts, so it can disagree with them;
         * parse it before any arithmetic.
         */
        private String percents;
        private String maintenanceid;
        private String periodid;
        private String maintenancename;
        private String periodname;
        /**
         * starttime and endtime are free text with no ordering check, so an endtime earlier than
         * starttime is stored as given.
         */
        private String starttime;
        private String endtime;
        private String businesstypeid;
        private String businesstypename;

        public int getAllcounts() {
            return allcounts;
        }

        public String getBusinesstypeid() {
            return businesstypeid;
        }

        public String getBusinesstypename() {
            return businesstypename;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getId() {
            return id;
        }

        public String getMaintenanceid() {
            return maintenanceid;
        }

        public String getMaintenancename() {
            return maintenancename;
        }

        public String getName() {
            return name;
        }

        public String getOrgid() {
            return orgid;
        }

        public String getOrgname() {
            return orgname;
        }

        public int getOverdonum() {
            return overdonum;
        }

        public String getPatrolid() {
            return patrolid;
        }

        public String getPatrolname() {
            return patrolname;
        }

        public String getPercents() {
            return percents;
        }

        public String getPeriodid() {
            return periodid;
        }

        public String getPeriodname() {
            return periodname;
        }

        public String getRegionid() {
            return regionid;
        }

        public String getRegionname() {
            return regionname;
        }

        public String getStarttime() {
            return starttime;
        }

        public int getUndonum() {
            return undonum;
        }

        public void setAllcounts(int allcounts) {
            this.allcounts = allcounts;
        }

        public void setBusinesstypeid(String businesstypeid) {
            this.businesstypeid = businesstypeid;
        }

        public void setBusinesstypename(String businesstypename) {
            this.businesstypename = businesstypename;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMaintenanceid(String maintenanceid) {
            this.maintenanceid = maintenanceid;
        }

        public void setMaintenancename(String maintenancename) {
            this.maintenancename = maintenancename;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrgid(String orgid) {
            this.orgid = orgid;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }

        public void setOverdonum(int overdonum) {
            this.overdonum = overdonum;
        }

        public void setPatrolid(String patrolid) {
            this.patrolid = patrolid;
        }

        public void setPatrolname(String patrolname) {
            this.patrolname = patrolname;
        }

        public void setPercents(String percents) {
            this.percents = percents;
        }

        public void setPeriodid(String periodid) {
            this.periodid = periodid;
        }

        public void setPeriodname(String periodname) {
            this.periodname = periodname;
        }

        public void setRegionid(String regionid) {
            this.regionid = regionid;
        }

        public void setRegionname(String regionname) {
            this.regionname = regionname;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public void setUndonum(int undonum) {
            this.undonum = undonum;
        }
    }
}
