/*
 * Serializable value holder for one row of the network-quality statistics response: region id,
 * dimension, an error rate, a fault duration total, a fault count, an inspection completion figure
 * and a row-level flag. Accessors only store and return values, so missing numbers read as 0 and
 * missing strings as null. toString prints every field.
 */
package com.belnolio.obj;

import java.io.Serializable;

/**
 * 网络质量->质量统计->质量统计响应Value实体类
 */
public class QualityObj implements Serializable {
    private String regionid;
    private String dimension;
    private double residential; //差错率
    private int electricity; //故障历时超对0.5h时间段总时长
    private double fault; //故障次数
    /**
     * Held as int, so a completion rate with a fractional part must be rounded or truncated by the
     * caller before it can be stored here.
     */
    private int inspection; //巡检工作完成率
    private int rowid; //0：市级 1：区县

    public String getRegionid() {
        return regionid;
    }

    public String getDimension() {
        return dimension;
    }

    public double getResidential() {
        return residential;
    }

    public int getElectricity() {
        return electricity;
    }

    public double getFault() {
        return fault;
    }

    public int getInspection() {
        return inspection;
    }

    public void setRegionid(String regionid) {
        this.regionid = regionid;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public void setResidential(double residential) {
        this.residential = residential;
    }

    public void setElectricity(int electricity) {
        this.electricity = electricity;
    }

    public void setFault(double fault) {
        this.fault = fault;
    }

    public void setInspection(int inspection) {
        this.inspection = inspection;
    }

    /**
     * rowid is not range-checked; values other than 0 and 1 pass through setRowid unchanged.
     */
    public int getRowid() {
        return rowid;
    }

    public void setRowid(int rowid) {
        this.rowid = rowid;
    }

    @Override
    public String toString() {
        return "QualityObj{" +
                "regionid='" + regionid + '\'' +
                ", dimension='" + dimension + '\'' +
                ", residential=" + residential +
                ", electricity=" + electricity +
                ", fault=" + fault +
                ", inspection=" + inspection +
                ", rowid=" + rowid +
                '}';
    }
}
