/*
 * Holds a region list response: a code string and a list of id and name pairs. Fields are public
 * and also reachable through getters and setters.
 */
package com.belnolio.obj;

import java.util.List;

public class RegioninfoObj {


    /**
     * code : 1
     * value : [{"regionid":"66993","regionname":"香港"},{"regionid":"67378","regionname":"广州"}]
     */

    public String code;
    public List<ValueBean> value;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * Static nested, so entries can be built without an enclosing RegioninfoObj; unlike the outer
     * fields, its fields are private and reached only through accessors.
     */
    public static class ValueBean {
        /**
         * regionid : 66993
         * regionname : 香港
         */

        private String regionid;
        private String regionname;

        public String getRegionid() {
            return regionid;
        }

        public void setRegionid(String regionid) {
            this.regionid = regionid;
        }

        public String getRegionname() {
            return regionname;
        }

        public void setRegionname(String regionname) {
            this.regionname = regionname;
        }
    }
}
