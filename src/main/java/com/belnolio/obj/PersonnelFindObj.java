package com.belnolio.obj;

import java.util.List;

/**
 * Models one page of person search results. It holds a code string, total and totalpage counts
 * kept as strings, and a list of ValueBean rows. It repeats the total and totalpage fields of
 * PageBase but does not extend it, so code written for PageBase cannot take this type. The rows
 * match those in PersonnelDetailObj plus an ID field.
 */
public class PersonnelFindObj {

    /**
     * The count is held as text; a caller needing a number must parse it and handle null or
     * non-numeric values.
     */
    private String total;
    private String code;
    private String totalpage;
    /**
     * Null until setValue runs; it is not filled or created lazily.
     */
    private List<ValueBean> value;

    public String getTotal() {
        return total;
    }

    public String getCode() {
        return code;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * Each row has seven string fields; ID and ROW_ID are stored independently.
     */
    public static class ValueBean {

        private String EMPLOYEENUM;
        private String ID;
        private String MOBILEPHONE;
        private String ORGNAME;
        private String PERSONTYPENAME;
        private String ROW_ID;
        private String USERNAME;

        public String getEMPLOYEENUM() {
            return EMPLOYEENUM;
        }

        /**
         * Getter and setter names keep the field's upper-case form, as in getID and setID.
         */
        public String getID() {
            return ID;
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

        public void setID(String ID) {
            this.ID = ID;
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
