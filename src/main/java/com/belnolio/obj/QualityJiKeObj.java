/*
 * A Serializable holder for one statistics row: String dimension and regionid, int counters and a
 * double zal. Values are set and read through plain accessors, with no checks or derived values.
 */
package com.belnolio.obj;

import java.io.Serializable;

public class QualityJiKeObj implements Serializable {
    // 本月整治次数
    private int byzacs;
    // 维度--到时候拼接地域 0 整个江苏 1 地级市 2 县 3全省（企通良芯）
    private String dimension;
    // 地域编码
    private String regionid;
    /**
     * Unset ints stay 0, so an unfilled row reports rowid=0 and cannot be told apart from a real
     * zero.
     */
    private int rowid;
    // 竣工量
    private int xjl;
    // 整治量
    private int zacljsl;
    // 指数
    private double zal;

    public int getByzacs() {
        return byzacs;
    }

    public String getDimension() {
        return dimension;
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

    public int getZacljsl() {
        return zacljsl;
    }

    public double getZal() {
        return zal;
    }

    public void setByzacs(int byzacs) {
        this.byzacs = byzacs;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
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

    public void setZacljsl(int zacljsl) {
        this.zacljsl = zacljsl;
    }

    public void setZal(double zal) {
        this.zal = zal;
    }

    @Override
    public String toString() {
        // Prints regionid and dimension first, then the numbers in an order that differs from the
        // declarations. With zal 0.5 and xjl 12 it reads ..., zal=0.5, zacljsl=..., xjl=12, ...,
        // and an unset regionid shows as 'null'.
        return "QualityJiKeObj{" +
                "regionid='" + regionid + '\'' +
                ", dimension='" + dimension + '\'' +
                ", byzacs=" + byzacs +
                ", zal=" + zal +
                ", zacljsl=" + zacljsl +
                ", xjl=" + xjl +
                ", rowid=" + rowid +
                '}';
    }
}
