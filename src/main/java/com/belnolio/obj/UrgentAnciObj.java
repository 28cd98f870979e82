/*
 * Holds a cmd and code string, two int counters named total and totalPage, and a list of ValueBean
 * rows, all private behind getters and setters. Each ValueBean is a flat record of 25 private
 * string fields, again reached only through its accessors. Both the outer class and ValueBean
 * implement Serializable. Because ValueBean is a static nested class, rows can be created on their
 * own without an outer instance. Nothing here computes or checks any value.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

/**
 * The int fields default to 0 and the object fields to null until their setters run.
 */
public class UrgentAnciObj implements Serializable{

    private String cmd;
    private String code;
    /**
     * This is an int, unlike the String total inside ValueBean; the two are separate fields.
     */
    private int total;
    /**
     * Stored as given through setTotalPage; no code here relates it to total or to value.size().
     */
    private int totalPage;
    private List<ValueBean> value;

    public String getCmd() {
        return cmd;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns 0 if setTotal was never called, because an unset int field is 0.
     */
    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * Returns the stored list reference itself, so changes made through it show up in the object
     * and in any reference passed to setValue.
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

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Replaces the list reference; null is accepted, and getValue then returns null.
     */
    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * Because this class is static nested, rows are created as new UrgentAnciObj.ValueBean() with
     * no enclosing instance. The simple name ValueBean also exists in UrgentOrgObj, so code that
     * uses both must qualify it.
     */
    public static class ValueBean implements Serializable{

        private String businesstype;
        private String worktype;
        private String itemid;
        private String quality;
        private String unit;
        private String num;
        /**
         * This field is separate from fiveclassid further down, and each has its own accessor
         * pair.
         */
        private String fiveclass;
        /**
         * scene and scenename are separate fields with separate accessors.
         */
        private String scene;
        private String servicename;
        /**
         * subitem and subentry are distinct fields.
         */
        private String subitem;
        private String itemcode;
        private String rownumid;
        private String workload;
        /**
         * Kept as text, not a number, unlike the outer int total, so any sum or comparison must
         * parse it first.
         */
        private String total;
        private String itempath;
        private String itemname;
        private String subentry;
        /**
         * Like every field here, this is kept as a string, and nothing in this class links money,
         * price, num or itemmoney.
         */
        private String money;
        private String price;
        private String worknum;
        private String fiveclassid;//FIVECLASSID,五级分类ID
        private String scenename;
        /**
         * These names match the fields in UrgentOrgObj.ValueBean, but the two classes are
         * unrelated types, so one cannot be assigned to the other.
         */
        private String orgid;
        private String orgname;
        private String itemmoney;

        public String getBusinesstype() {
            return businesstype;
        }

        public String getWorktype() {
            return worktype;
        }

        public String getItemid() {
            return itemid;
        }

        public String getQuality() {
            return quality;
        }

        public String getUnit() {
            return unit;
        }

        public String getNum() {
            return num;
        }

        public String getFiveclass() {
            return fiveclass;
        }

        public String getScene() {
            return scene;
        }

        public String getServicename() {
            return servicename;
        }

        public String getSubitem() {
            return subitem;
        }

        public String getItemcode() {
            return itemcode;
        }

        public String getRownumid() {
            return rownumid;
        }

        public String getWorkload() {
            return workload;
        }

        public String getTotal() {
            return total;
        }

        public String getItempath() {
            return itempath;
        }

        public String getItemname() {
            return itemname;
        }

        public String getSubentry() {
            return subentry;
        }

        public String getMoney() {
            return money;
        }

        public String getPrice() {
            return price;
        }

        public String getWorknum() {
            return worknum;
        }

        public String getFiveclassid() {
            return fiveclassid;
        }

        public String getScenename() {
            return scenename;
        }

        public String getOrgid() {
            return orgid;
        }

        public String getOrgname() {
            return orgname;
        }

        public String getItemmoney() {
            return itemmoney;
        }

        public void setBusinesstype(String businesstype) {
            this.businesstype = businesstype;
        }

        public void setWorktype(String worktype) {
            this.worktype = worktype;
        }

        public void setItemid(String itemid) {
            this.itemid = itemid;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setFiveclass(String fiveclass) {
            this.fiveclass = fiveclass;
        }

        public void setScene(String scene) {
            this.scene = scene;
        }

        public void setServicename(String servicename) {
            this.servicename = servicename;
        }

        public void setSubitem(String subitem) {
            this.subitem = subitem;
        }

        public void setItemcode(String itemcode) {
            this.itemcode = itemcode;
        }

        public void setRownumid(String rownumid) {
            this.rownumid = rownumid;
        }

        public void setWorkload(String workload) {
            this.workload = workload;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setItempath(String itempath) {
            this.itempath = itempath;
        }

        public void setItemname(String itemname) {
            this.itemname = itemname;
        }

        public void setSubentry(String subentry) {
            this.subentry = subentry;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setWorknum(String worknum) {
            this.worknum = worknum;
        }

        public void setFiveclassid(String fiveclassid) {
            this.fiveclassid = fiveclassid;
        }

        public void setScenename(String scenename) {
            this.scenename = scenename;
        }

        public void setOrgid(String orgid) {
            this.orgid = orgid;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }

        public void setItemmoney(String itemmoney) {
            this.itemmoney = itemmoney;
        }
    }
}
