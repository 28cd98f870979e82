/*
 * Models a response with a code string and a list of ValueBean person detail rows. Compared with
 * the row types in PersonnelDetailObj and PersonnelFindObj, these rows use lower-case names and
 * carry more fields: certificate name, lable, ispass, role name, email, sid and id. Every field
 * starts null, and each setter stores its value as given, with no trimming or validation.
 */
package com.belnolio.obj;

import java.util.List;

public class PersonnelFindDetailObj {

    private String code;
    /**
     * Null until setValue runs; getValue returns the stored list itself, not a copy.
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
     * Twelve string fields, each with a plain getter and setter; nothing here computes, derives or
     * cross-checks values.
     */
    public static class ValueBean {

        private String certificatename;
        private String username;
        private String lable;
        /**
         * ispass is kept as raw text; any yes or no reading of it happens in the callers.
         */
        private String ispass;
        private String persontypename;
        private String rolename;
        private String employeenum;
        private String id;
        private String email;
        private String orgname;
        /**
         * sid is stored separately from id, and neither is checked against the other.
         */
        private String sid;
        private String mobilephone;

        public String getCertificatename() {
            return certificatename;
        }

        public String getUsername() {
            return username;
        }

        public String getLable() {
            return lable;
        }

        /**
         * Returns the raw string, which may be null if the value was never set.
         */
        public String getIspass() {
            return ispass;
        }

        public String getPersontypename() {
            return persontypename;
        }

        public String getRolename() {
            return rolename;
        }

        public String getEmployeenum() {
            return employeenum;
        }

        public String getId() {
            return id;
        }

        public String getEmail() {
            return email;
        }

        public String getOrgname() {
            return orgname;
        }

        public String getSid() {
            return sid;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public void setCertificatename(String certificatename) {
            this.certificatename = certificatename;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }

        public void setIspass(String ispass) {
            this.ispass = ispass;
        }

        public void setPersontypename(String persontypename) {
            this.persontypename = persontypename;
        }

        public void setRolename(String rolename) {
            this.rolename = rolename;
        }

        public void setEmployeenum(String employeenum) {
            this.employeenum = employeenum;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setMobilephone(String mobilephone) {
            this.mobilephone = mobilephone;
        }
    }
}
