/*
 * Wraps a cmd and a code string around a list of ValueBean items, each holding a single String.
 */
package com.belnolio.obj;

import java.util.List;

public class WorkOrderAuditContentObj {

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

    public static class ValueBean {

        /**
         * The inner field is also named value, so getValue on the outer object returns the list
         * while getValue on an item returns its text.
         */
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
