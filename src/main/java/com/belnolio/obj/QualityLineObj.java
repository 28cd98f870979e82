/*
 * Serializable value holder for one row of a line-quality statistics response, carrying a region
 * id, a display dimension, error counts and points, fault-handling figures, an inspection rate and
 * a row-level flag. Each setter stores its argument as given and each getter returns it, with no
 * checks and no derived values. Unset int and double fields therefore read as 0 and unset strings
 * as null. toString lists all ten fields for logging.
 */
package com.belnolio.obj;

import java.io.Serializable;

/**
 * 质量->线缆质量->质量统计->质量统计响应Value实体类
 */
public class QualityLineObj implements Serializable {
    private String regionid; //地市id
    private String dimension; //地市名称/区县
    private int glzacs; //光路整治差错数
    /**
     * Kept as double although glzacs is int, so fractional values survive here but would have to
     * be cast before going into glzacs.
     */
    private double glzasc; //光路整治差错点
    private double qglglzacs; //区县光路整治差错数
    private double qglglzasc; //区县光路整治差错点
    private int zaclcscs; //障碍处理差错数
    private int zaclcssc; //障碍处理差错时长
    private int xjl; //巡检率
    /**
     * Nothing in this class limits rowid to 0 or 1; any int passed to setRowid is stored and
     * returned unchanged.
     */
    private int rowid; //0：市级 1：区县

    public String getDimension() {
        return dimension;
    }

    public int getGlzacs() {
        return glzacs;
    }

    public double getGlzasc() {
        return glzasc;
    }

    public double getQglglzacs() {
        return qglglzacs;
    }

    public double getQglglzasc() {
        return qglglzasc;
    }

    public String getRegionid() {
        return regionid;
    }

    public int getRowid() {
        return rowid;
    }

    public int getXjl() {
        return xjl;
    }

    public int getZaclcscs() {
        return zaclcscs;
    }

    public int getZaclcssc() {
        return zaclcssc;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public void setGlzacs(int glzacs) {
        this.glzacs = glzacs;
    }

    public void setGlzasc(double glzasc) {
        this.glzasc = glzasc;
    }

    public void setQglglzacs(double qglglzacs) {
        this.qglglzacs = qglglzacs;
    }

    public void setQglglzasc(double qglglzasc) {
        this.qglglzasc = qglglzasc;
    }

    public void setRegionid(String regionid) {
        this.regionid = regionid;
    }

    public void setRowid(int rowid) {
        this.rowid = rowid;
    }

    public void setXjl(int xjl) {
        this.xjl = xjl;
    }

    public void setZaclcscs(int zaclcscs) {
        this.zaclcscs = zaclcscs;
    }

    public void setZaclcssc(int zaclcssc) {
        this.zaclcssc = zaclcssc;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers printed raw, so an unset
        // dimension prints as 'null'.
        return "QualityLineObj{" +
                "regionid='" + regionid + '\'' +
                ", dimension='" + dimension + '\'' +
                ", glzacs=" + glzacs +
                ", glzasc=" + glzasc +
                ", qglglzacs=" + qglglzacs +
                ", qglglzasc=" + qglglzasc +
                ", zaclcscs=" + zaclcscs +
                ", zaclcssc=" + zaclcssc +
                ", xjl=" + xjl +
                ", rowid=" + rowid +
                '}';
    }
}
