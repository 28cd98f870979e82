/*
 * Holds one record of seven String fields and an int rowid, with plain accessors and a toString
 * that prints every field. It implements Serializable, so all of these fields are part of its
 * serialized form.
 */
package com.belnolio.obj;

import java.io.Serializable;

/**
 *
 * 巡检
 *
 */

public class XunJian implements Serializable {
    private String id;
    private String regionid;
    private String orgid;
    private String orgname;
    private String parentname;
    private String name;
    private String parentid;
    /**
     * rowid is an int and reads 0 when unset, while the String fields read null.
     */
    private int rowid;




    /**
     * Prints the fields in the order id, name, parentid, parentname, regionid, orgid, orgname,
     * rowid, not in declaration order. String values are wrapped in single quotes, and null ones
     * print as null. For id "7", name "A" and rowid 2 with the rest unset, the output starts
     * XunJian{id='7', name='A', parentid='null'.
     */
    @Override
    public String toString() {
        return "XunJian{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", parentid='" + parentid + '\'' +
                ", parentname='" + parentname + '\'' +
                ", regionid='" + regionid + '\'' +
                ", orgid='" + orgid + '\'' +
                ", orgname='" + orgname + '\'' +
                ", rowid=" + rowid +
                '}';
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrgid() {
        return orgid;
    }

    public String getOrgname() {
        return orgname;
    }

    public String getParentid() {
        return parentid;
    }

    public String getParentname() {
        return parentname;
    }

    public String getRegionid() {
        return regionid;
    }

    public int getRowid() {
        return rowid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public void setParentname(String parentname) {
        this.parentname = parentname;
    }

    public void setRegionid(String regionid) {
        this.regionid = regionid;
    }

    public void setRowid(int rowid) {
        this.rowid = rowid;
    }
}
