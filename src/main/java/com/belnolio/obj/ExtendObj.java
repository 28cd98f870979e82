/*
 * Holds cmd, code and tableid strings plus a list of ValueBean entries, each an attr, name and
 * type triple, all exposed through plain getters and setters without checks.
 */
package com.belnolio.obj;

import java.util.List;

public class ExtendObj {

    private String cmd;
    private String code;
    private String tableid;
    /**
     * Null until setValue is called, and returned by reference, so changes made through getValue()
     * show up in this object.
     */
    private List<ValueBean> value;

    public String getCmd() {
        return cmd;
    }

    public String getCode() {
        return code;
    }

    public String getTableid() {
        return tableid;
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

    public void setTableid(String tableid) {
        this.tableid = tableid;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * Static nested, so entries can be built without an outer ExtendObj instance.
     */
    public static class ValueBean {

        private String attr;
        private String name;
        private String type;

        public String getAttr() {
            return attr;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public void setAttr(String attr) {
            this.attr = attr;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
