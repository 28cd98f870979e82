/*
 * Models a response with a code string and a list of ValueBean summary rows. Each row gives counts
 * (allcount, changenum, passnum) grouped by region and person type, plus an organisation type
 * name. The counts are stored as strings, so any sum or ratio such as passnum against allcount
 * needs parsing in the caller first.
 */
package com.belnolio.obj;

import java.util.List;

public class PersonnelObj {

    private String code;
    /**
     * Null until setValue runs; getValue returns the stored list itself.
     */
    private List<ValueBean> value;

    public String getCode() {
        return code;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * Plain string holder; getters return exactly what the setters were given, including null.
     */
    public static class ValueBean {

        private String allcount;
        private String changenum;
        private String orgtypename;
        private String passnum;
        private String persontype;
        /**
         * regionid and regionname are separate fields and are not checked against each other.
         */
        private String regionid;
        private String regionname;

        public String getAllcount() {
            return allcount;
        }

        public String getChangenum() {
            return changenum;
        }

        public String getOrgtypename() {
            return orgtypename;
        }

        public String getPassnum() {
            return passnum;
        }

        public String getPersontype() {
            return persontype;
        }

        public String getRegionid() {
            return regionid;
        }

        public String getRegionname() {
            return regionname;
        }

        public void setAllcount(String allcount) {
            this.allcount = allcount;
        }

        public void setChangenum(String changenum) {
            this.changenum = changenum;
        }

        public void setOrgtypename(String orgtypename) {
            this.orgtypename = orgtypename;
        }

        public void setPassnum(String passnum) {
            this.passnum = passnum;
        }

        public void setPersontype(String persontype) {
            this.persontype = persontype;
        }

        public void setRegionid(String regionid) {
            this.regionid = regionid;
        }

        public void setRegionname(String regionname) {
            this.regionname = regionname;
        }
    }
}
