/*
 * Serializable value holder for one district or city row of the integrated-service quality
 * statistics. It carries error rates for several network types, a fault-handling timeliness rate,
 * an inspection rate and a row-level flag. Getters and setters copy values in and out with no
 * checks, so unset rates read as 0.0 and unset strings as null.
 */
package com.belnolio.obj;

import java.io.Serializable;

/**
 * 质量->综合服管->质量统计->质量统计响应Value实体类
 */
public class QualityZHFGObj implements Serializable {
    private String regionid; //地市id
    private String dimension; //区县名称
    private double gsm; //GSM差错率
    private double td; //TD差错率
    private double wlanap; //WLAN AP差错率
    private double gzcljsl; //故障处理及时率
    /**
     * Unlike the four rate fields above, xjl is an int, so callers must round any fractional rate
     * before setting it.
     */
    private int xjl; //巡检率
    private int rowid; //0：市级 1：区县

    public String getDimension() {
        return dimension;
    }

    public double getGsm() {
        return gsm;
    }

    public double getGzcljsl() {
        return gzcljsl;
    }

    public String getRegionid() {
        return regionid;
    }

    public int getRowid() {
        return rowid;
    }

    public double getTd() {
        return td;
    }

    public double getWlanap() {
        return wlanap;
    }

    public int getXjl() {
        return xjl;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public void setGsm(double gsm) {
        this.gsm = gsm;
    }

    public void setGzcljsl(double gzcljsl) {
        this.gzcljsl = gzcljsl;
    }

    public void setRegionid(String regionid) {
        this.regionid = regionid;
    }

    public void setRowid(int rowid) {
        this.rowid = rowid;
    }

    public void setTd(double td) {
        this.td = td;
    }

    public void setWlanap(double wlanap) {
        this.wlanap = wlanap;
    }

    public void setXjl(int xjl) {
        this.xjl = xjl;
    }

    @Override
    public String toString() {
        // Prints regionid and dimension in single quotes and all numbers raw, in declaration
        // order.
        return "QualityZHFGObj{" +
                "regionid='" + regionid + '\'' +
                ", dimension='" + dimension + '\'' +
                ", gsm=" + gsm +
                ", td=" + td +
                ", wlanap=" + wlanap +
                ", gzcljsl=" + gzcljsl +
                ", xjl=" + xjl +
                ", rowid=" + rowid +
                '}';
    }
}
