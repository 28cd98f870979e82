/*
 * Holds a cmd and code string with a list of ValueBean rows, each row a pair of orgid and orgname
 * strings behind getters and setters. Unlike UrgentAnciObj, neither class here implements
 * Serializable.
 */
package com.belnolio.obj;

import java.util.List;

public class UrgentOrgObj {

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
     * Because this class is static nested, rows are built as new UrgentOrgObj.ValueBean() without
     * an outer instance.
     */
    public static class ValueBean {

        private String orgid;
        private String orgname;

        public String getOrgid() {
            return orgid;
        }

        public String getOrgname() {
            return orgname;
        }

        public void setOrgid(String orgid) {
            this.orgid = orgid;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }
    }
}
