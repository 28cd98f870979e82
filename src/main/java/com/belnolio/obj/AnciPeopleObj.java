/*
 * Holds a list of people, each an id and name pair, under a cmd and code wrapper.
 */
package com.belnolio.obj;

import java.util.List;

/**
 * 安维资源人员
 */

public class AnciPeopleObj {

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

        private String id;
        private String name;

        /**
         * Reads the id field through the accessor name getSid; setSid writes the same field.
         */
        public String getSid() {
            return id;
        }

        /**
         * Returns the name field under the accessor name getUsername.
         */
        public String getUsername() {
            return name;
        }

        public void setSid(String id) {
            this.id = id;
        }

        public void setUsername(String name) {
            this.name = name;
        }
    }
}
