/*
 * Holds one row of identifying strings and counts with plain accessors and a toString; no setter
 * validates, so negative counts are accepted as given.
 */
package com.belnolio.obj;

import java.io.Serializable;

public class DangerSituationObj implements Serializable {

    private String regionid;
    private String orgid;
    private String codevalue;
    private String name;
    private int dangercount;
    private int xdangercount;
    /**
     * Stored as a String, unlike dangercount and xdangercount, so arithmetic across the three
     * needs a parse first, and null is a possible state here that the int counts never have.
     */
    private String dealdangercount;
    private int rowid;

    public String getRegionid() {
        return regionid;
    }

    public String getOrgid() {
        return orgid;
    }

    public String getCodevalue() {
        return codevalue;
    }

    public String getName() {
        return name;
    }

    public int getDangercount() {
        return dangercount;
    }

    public int getXdangercount() {
        return xdangercount;
    }

    public String getDealdangercount() {
        return dealdangercount;
    }

    public int getRowid() {
        return rowid;
    }

    public void setRegionid(String regionid) {
        this.regionid = regionid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public void setCodevalue(String codevalue) {
        this.codevalue = codevalue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDangercount(int dangercount) {
        this.dangercount = dangercount;
    }

    public void setXdangercount(int xdangercount) {
        this.xdangercount = xdangercount;
    }

    public void setDealdangercount(String dealdangercount) {
        this.dealdangercount = dealdangercount;
    }

    public void setRowid(int rowid) {
        this.rowid = rowid;
    }

    /**
     * Wraps the String fields in single quotes and prints the ints bare; with only name set to A
     * and dangercount to 3, the output shows regionid='null', name='A' and dangercount=3.
     */
    @Override
    public String toString() {
        return "DangerSituationObj{" +
                "regionid='" + regionid + '\'' +
                ", orgid='" + orgid + '\'' +
                ", codevalue='" + codevalue + '\'' +
                ", name='" + name + '\'' +
                ", dangercount=" + dangercount +
                ", xdangercount=" + xdangercount +
                ", dealdangercount='" + dealdangercount + '\'' +
                ", rowid=" + rowid +
                '}';
    }
}
