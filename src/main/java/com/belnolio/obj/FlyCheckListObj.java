/*
 * Serializable record of nineteen String fields, each with a plain getter and setter and no
 * validation, plus a toString that prints every one of them. Values such as dates and states are
 * kept as unparsed text, so formatting, comparison and parsing are left to callers. The class does
 * not override equals or hashCode, so two instances with the same field values are still distinct
 * to collections that rely on those methods.
 */
package com.belnolio.obj;

import java.io.Serializable;

public class FlyCheckListObj implements Serializable {

    private String taskcode;
    private String tasktypedis;
    /**
     * taskdate, createdatedis, replytime, dealtime and sendtime are plain Strings; nothing here
     * checks their format or that they occur in any order.
     */
    private String taskdate;
    private String id;
    private String rowid;
    private String creatername;
    private String workordertypename;
    /**
     * Kept as free text; this class does not restrict it to any set of values.
     */
    private String proinsttaskstate;
    private String businesstype;
    private String ordertype;
    private String createdatedis;
    private String title;
    private String replytime;
    private String dealcontent;
    private String dealman;
    private String dealtime;
    /**
     * orderid, id and rowid are independent fields, and nothing here ties one to another.
     */
    private String orderid;
    private String sendtime;
    private String taskname;

    public String getTaskcode() {
        return taskcode;
    }

    public String getTasktypedis() {
        return tasktypedis;
    }

    public String getTaskdate() {
        return taskdate;
    }

    public String getId() {
        return id;
    }

    public String getRowid() {
        return rowid;
    }

    public String getCreatername() {
        return creatername;
    }

    public String getWorkordertypename() {
        return workordertypename;
    }

    public String getProinsttaskstate() {
        return proinsttaskstate;
    }

    public String getBusinesstype() {
        return businesstype;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public String getCreatedatedis() {
        return createdatedis;
    }

    public String getTitle() {
        return title;
    }

    public String getReplytime() {
        return replytime;
    }

    public String getDealcontent() {
        return dealcontent;
    }

    public String getDealman() {
        return dealman;
    }

    public String getDealtime() {
        return dealtime;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getSendtime() {
        return sendtime;
    }

    public String getTaskname() {
        return taskname;
    }

    public void setTaskcode(String taskcode) {
        this.taskcode = taskcode;
    }

    public void setTasktypedis(String tasktypedis) {
        this.tasktypedis = tasktypedis;
    }

    public void setTaskdate(String taskdate) {
        this.taskdate = taskdate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRowid(String rowid) {
        this.rowid = rowid;
    }

    public void setCreatername(String creatername) {
        this.creatername = creatername;
    }

    public void setWorkordertypename(String workordertypename) {
        this.workordertypename = workordertypename;
    }

    public void setProinsttaskstate(String proinsttaskstate) {
        this.proinsttaskstate = proinsttaskstate;
    }

    public void setBusinesstype(String businesstype) {
        this.businesstype = businesstype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public void setCreatedatedis(String createdatedis) {
        this.createdatedis = createdatedis;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setReplytime(String replytime) {
        this.replytime = replytime;
    }

    public void setDealcontent(String dealcontent) {
        this.dealcontent = dealcontent;
    }

    public void setDealman(String dealman) {
        this.dealman = dealman;
    }

    public void setDealtime(String dealtime) {
        this.dealtime = dealtime;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    /**
     * Prints all nineteen fields in an order that differs from the declaration order, each wrapped
     * in single quotes without escaping. A null field prints as 'null' inside the quotes; with
     * only taskcode set to A1, the text starts FlyCheckListObj{taskcode='A1', tasktypedis='null',
     * taskdate='null' and ends with proinsttaskstate='null'}.
     */
    @Override
    public String toString() {
        return "FlyCheckListObj{" +
                "taskcode='" + taskcode + '\'' +
                ", tasktypedis='" + tasktypedis + '\'' +
                ", taskdate='" + taskdate + '\'' +
                ", businesstype='" + businesstype + '\'' +
                ", ordertype='" + ordertype + '\'' +
                ", createdatedis='" + createdatedis + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", replytime='" + replytime + '\'' +
                ", dealcontent='" + dealcontent + '\'' +
                ", dealman='" + dealman + '\'' +
                ", dealtime='" + dealtime + '\'' +
                ", orderid='" + orderid + '\'' +
                ", sendtime='" + sendtime + '\'' +
                ", taskname='" + taskname + '\'' +
                ", rowid='" + rowid + '\'' +
                ", creatername='" + creatername + '\'' +
                ", workordertypename='" + workordertypename + '\'' +
                ", proinsttaskstate='" + proinsttaskstate + '\'' +
                '}';
    }
}
