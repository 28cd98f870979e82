/*
 * A Serializable holder with the same layout as the row that uses byzacs, except the counter is
 * named byjkzacs and zacljsl is a double. Values are stored and returned exactly as given.
 */
package com.belnolio.obj;

import java.io.Serializable;

public class QualityJiaKeObj implements Serializable {


    // 本月整治次数
    private int byjkzacs;
    // 维度--到时候拼接地域 0 整个江苏 1 地级市 2 县 3全省（企通良芯）
    private String dimension;
    // 地域编码
    private String regionid;
    /**
     * Defaults to 0 when unset, like every numeric field here.
     */
    private int rowid;
    // 竣工量
    private int xjl;
    // 整治量
    private double zacljsl;
    // 指数
    private double zal;

    public int getByjkzacs() {
        return byjkzacs;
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

    /**
     * Typed double here, so a whole value of 3 comes back as 3.0 and prints as zacljsl=3.0. The
     * int field of the same name in the byzacs row prints 3.
     */
    public double getZacljsl() {
        return zacljsl;
    }

    public double getZal() {
        return zal;
    }

    public void setByjkzacs(int byjkzacs) {
        this.byjkzacs = byjkzacs;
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

    public void setZacljsl(double zacljsl) {
        this.zacljsl = zacljsl;
    }

    public void setZal(double zal) {
        this.zal = zal;
    }

    @Override
    public String toString() {
        // Uses the same field order as the byzacs row's toString, with byjkzacs in the byzacs
        // slot. Unset strings show as 'null' inside quotes.
        return "QualityJiaKeObj{" +
                "regionid='" + regionid + '\'' +
                ", dimension='" + dimension + '\'' +
                ", byjkzacs=" + byjkzacs +
                ", zal=" + zal +
                ", zacljsl=" + zacljsl +
                ", xjl=" + xjl +
                ", rowid=" + rowid +
                '}';
    }

}
