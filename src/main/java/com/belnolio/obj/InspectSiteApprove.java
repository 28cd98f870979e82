/*
 * Holds a cmd and code pair with a list of nested ValueBean rows. Each row describes a person by
 * id, name, mobile, organisation, region and role as strings, plus an int isShow. There is no
 * total or totalpage here, so the list's own size is the only count available. Getters and setters
 * store and return values as given, and every string is null until set.
 */
package com.belnolio.obj;

import java.util.List;

public class InspectSiteApprove {

    private String cmd;
    private String code;
    private List<ValueBean> value;

    public String getCmd() {
        return cmd;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the stored list itself, not a copy, so changes to it change this bean. It is null
     * until setValue runs.
     */
    public List<ValueBean> getValue() {
        return value;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    public static class ValueBean {
        private String mobile;
        private String orgid;
        private String orgname;
        private String personid;
        private String personname;
        private String regionid;
        private String regionname;
        private String rolecode;
        private String rolename;
        /**
         * isShow is public with no getter or setter, so it is read and written directly. It starts
         * at 0 for every row, and nothing in this class ever changes it.
         */
        public int isShow;

        public String getMobile() {
            return mobile;
        }

        public String getOrgid() {
            return orgid;
        }

        public String getOrgname() {
            return orgname;
        }

        public String getPersonid() {
            return personid;
        }

        public String getPersonname() {
            return personname;
        }

        public String getRegionid() {
            return regionid;
        }

        public String getRegionname() {
            return regionname;
        }

        public String getRolecode() {
            return rolecode;
        }

        public String getRolename() {
            return rolename;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setOrgid(String orgid) {
            this.orgid = orgid;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }

        public void setPersonid(String personid) {
            this.personid = personid;
        }

        public void setPersonname(String personname) {
            this.personname = personname;
        }

        public void setRegionid(String regionid) {
            this.regionid = regionid;
        }

        public void setRegionname(String regionname) {
            this.regionname = regionname;
        }

        public void setRolecode(String rolecode) {
            this.rolecode = rolecode;
        }

        public void setRolename(String rolename) {
            this.rolename = rolename;
        }
    }
}
