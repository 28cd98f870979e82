/*
 * Models a response with code and cmd strings plus a list of ValueBean person rows. Each row
 * carries employee number, mobile phone, organisation name, person type name, ROW_ID and user
 * name, all as strings. The getters hand back stored references, so a list taken from getValue and
 * then changed also changes this object.
 */
package com.belnolio.obj;

import java.util.List;

public class PersonnelDetailObj {

    private String code;
    private String cmd;
    /**
     * Stays null until setValue is called; callers iterating it must check for null first.
     */
    private List<ValueBean> value;

    public String getCode() {
        return code;
    }

    public String getCmd() {
        return cmd;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * The upper-case field names are the bean's property names, so renaming them also renames
     * every getter and setter below.
     */
    public static class ValueBean {

        private String EMPLOYEENUM;
        private String MOBILEPHONE;
        private String ORGNAME;
        private String PERSONTYPENAME;
        /**
         * ROW_ID is a string like the other fields; nothing here checks or parses it.
         */
        private String ROW_ID;
        private String USERNAME;

        public String getEMPLOYEENUM() {
            return EMPLOYEENUM;
        }

        public String getMOBILEPHONE() {
            return MOBILEPHONE;
        }

        public String getORGNAME() {
            return ORGNAME;
        }

        public String getPERSONTYPENAME() {
            return PERSONTYPENAME;
        }

        public String getROW_ID() {
            return ROW_ID;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public void setEMPLOYEENUM(String EMPLOYEENUM) {
            this.EMPLOYEENUM = EMPLOYEENUM;
        }

        public void setMOBILEPHONE(String MOBILEPHONE) {
            this.MOBILEPHONE = MOBILEPHONE;
        }

        public void setORGNAME(String ORGNAME) {
            this.ORGNAME = ORGNAME;
        }

        public void setPERSONTYPENAME(String PERSONTYPENAME) {
            this.PERSONTYPENAME = PERSONTYPENAME;
        }

        public void setROW_ID(String ROW_ID) {
            this.ROW_ID = ROW_ID;
        }

        public void setUSERNAME(String USERNAME) {
            this.USERNAME = USERNAME;
        }
    }
}
