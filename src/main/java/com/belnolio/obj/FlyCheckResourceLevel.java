/*
 * Two-level region tree: a top entry with LV, PARENTID, REGIONID and REGIONNAME strings holds a
 * list of countryListBeans children. The children carry the same four fields but no list of their
 * own, so nesting stops at two levels. Nothing here ties a child's PARENTID to its parent's
 * REGIONID; the only link is membership in the list.
 */
package com.belnolio.obj;

import java.util.List;

public class FlyCheckResourceLevel {

    private String LV;
    private String PARENTID;
    private String REGIONID;
    private String REGIONNAME;
    /**
     * Null until setCountryList is called; the list is stored and returned as the same reference.
     */
    private List<countryListBeans> countryList;

    public List<countryListBeans> getCountryList() {
        return countryList;
    }

    public String getLV() {
        return LV;
    }

    public String getPARENTID() {
        return PARENTID;
    }

    public String getREGIONID() {
        return REGIONID;
    }

    public String getREGIONNAME() {
        return REGIONNAME;
    }

    public void setCountryList(List<countryListBeans> countryList) {
        this.countryList = countryList;
    }

    public void setLV(String LV) {
        this.LV = LV;
    }

    public void setPARENTID(String PARENTID) {
        this.PARENTID = PARENTID;
    }

    public void setREGIONID(String REGIONID) {
        this.REGIONID = REGIONID;
    }

    public void setREGIONNAME(String REGIONNAME) {
        this.REGIONNAME = REGIONNAME;
    }

    /**
     * Static nested, so children can be built without a parent instance.
     */
    public static class countryListBeans {

        private String LV;
        private String PARENTID;
        private String REGIONID;
        private String REGIONNAME;

        public String getLV() {
            return LV;
        }

        public String getPARENTID() {
            return PARENTID;
        }

        public String getREGIONID() {
            return REGIONID;
        }

        public String getREGIONNAME() {
            return REGIONNAME;
        }

        public void setLV(String LV) {
            this.LV = LV;
        }

        public void setPARENTID(String PARENTID) {
            this.PARENTID = PARENTID;
        }

        public void setREGIONID(String REGIONID) {
            this.REGIONID = REGIONID;
        }

        public void setREGIONNAME(String REGIONNAME) {
            this.REGIONNAME = REGIONNAME;
        }
    }
}
