/*
 * Holds cmd, code and total with a list of nested ValueBean rows, each just an id and an itemname
 * string. Accessors store and return values as given, and total is neither derived from nor
 * checked against the list size.
 */
package com.belnolio.obj;

import java.util.List;

/**
 * 获取巡检方式列表
 */

public class InspectSiteCheckBean {

    private String cmd;
    private String code;
    private int total;
    private List<ValueBean> value;

    public String getCmd() {
        return cmd;
    }

    public String getCode() {
        return code;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Returns the stored list itself, so changes to it change this bean. It is null until setValue
     * runs.
     */
    public List<ValueBean> getValue() {
        return value;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    public static class ValueBean {

        private String id;
        private String itemname;

        public String getId() {
            return id;
        }

        public String getItemname() {
            return itemname;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setItemname(String itemname) {
            this.itemname = itemname;
        }
    }
}
