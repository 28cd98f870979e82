/*
 * Holds a list of ValueBean entries with cmd and code strings and two int counts. Each entry pairs
 * a double cost with dimension, id and rankingtag strings and an int order. The class only stores
 * values: nothing sorts the list by order or sums cost, and total and totalpage are kept apart
 * from the list size.
 */
package com.belnolio.obj;

import java.util.List;

/***
 * 统计的费用  obj
 */
public class EpenseCountObj {

    private String cmd;
    private String code;
    private int total;
    private int totalpage;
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

    public int getTotalpage() {
        return totalpage;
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

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    public static class ValueBean {

        /**
         * A double, so it defaults to 0.0 and sums of several costs carry binary rounding; for
         * example, 0.1 plus 0.2 gives 0.30000000000000004.
         */
        private double cost;
        private String dimension;
        private String id;
        /**
         * Defaults to 0, so every entry never given an order ties at 0.
         */
        private int order;
        private String rankingtag;

        public double getCost() {
            return cost;
        }

        public String getDimension() {
            return dimension;
        }

        public String getId() {
            return id;
        }

        public int getOrder() {
            return order;
        }

        public String getRankingtag() {
            return rankingtag;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        public void setDimension(String dimension) {
            this.dimension = dimension;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setRankingtag(String rankingtag) {
            this.rankingtag = rankingtag;
        }
    }
}
