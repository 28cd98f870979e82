/*
 * Carries a cmd and a code string with a list of ValueBean pairs, each holding businesstype next
 * to businesstypename. The accessors only store and return references, and nothing looks one
 * string up from the other.
 */
package com.belnolio.obj;

import java.util.List;

public class UrgentTypeObj {

    private String cmd;
    private String code;
    private List<ValueBean> value;

    public String getCmd() {
        return cmd;
    }

    public String getCode() {
        return code;
    }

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

    /**
     * Both fields start null and are set independently, so a row may hold one without the other.
     */
    public static class ValueBean {

        private String businesstype;
        private String businesstypename;

        public String getBusinesstype() {
            return businesstype;
        }

        public String getBusinesstypename() {
            return businesstypename;
        }

        public void setBusinesstype(String businesstype) {
            this.businesstype = businesstype;
        }

        public void setBusinesstypename(String businesstypename) {
            this.businesstypename = businesstypename;
        }
    }
}
