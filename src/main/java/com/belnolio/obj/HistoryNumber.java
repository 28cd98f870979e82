/*
 * Holds a cmd and code string with a list of ValueBean entries, each pairing an int count with an
 * order name and type. Getters and setters store and return values unchanged.
 */
package com.belnolio.obj;

import java.util.List;

public class HistoryNumber {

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
     * Static nested class, so a ValueBean can be created without an enclosing HistoryNumber,
     * unlike the inner Value classes in sibling types.
     */
    public static class ValueBean {
        /**
         * Primitive int, so an entry whose number was never set reads as 0.
         */
        private int number;
        private String ordername;
        private String ordertype;

        public int getNumber() {
            return number;
        }

        public String getOrdername() {
            return ordername;
        }

        public String getOrdertype() {
            return ordertype;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setOrdername(String ordername) {
            this.ordername = ordername;
        }

        public void setOrdertype(String ordertype) {
            this.ordertype = ordertype;
        }
    }
}
