/*
 * Holds one resource record as fifteen String fields, each read and written through its own getter
 * and setter with no check or conversion. Coordinates, score, frequency and order counts are all
 * kept as text, so any numeric use needs parsing by the caller. toString joins every field into
 * one line for logging.
 */
package com.belnolio.obj;

import java.io.Serializable;

/**
 * Implements Serializable, and since every field is a String, an instance can go through Java
 * serialization without needing any other type to be serializable.
 */
public class FlyCheckResourceObj implements Serializable {
    private String resid;
    private String resname;
    private String restype;
    private String resscore;
    /**
     * Longitude and latitude are text, not numbers; code that plots or compares them must parse
     * first, and a null or non-numeric value fails at that parse rather than here.
     */
    private String lon;
    private String lat;
    private String regionid;
    private String address;
    /**
     * Frequency and the four order counts are Strings, so text comparison applies: "9" sorts after
     * "10" and "012" does not equal "12" unless both are parsed to numbers first.
     */
    private String orderfrequency;
    private String accidentordercount;
    private String troubleordercount;
    private String oeordercount;
    private String serordercount;
    /**
     * Stored exactly as set; nothing here checks its format or supplies a default, so it stays
     * null until setColor is called.
     */
    private String color;
    private String restypename;

    public String getAccidentordercount() {
        return accidentordercount;
    }

    public String getAddress() {
        return address;
    }

    public String getColor() {
        return color;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getOeordercount() {
        return oeordercount;
    }

    public String getOrderfrequency() {
        return orderfrequency;
    }

    public String getRegionid() {
        return regionid;
    }

    public String getResid() {
        return resid;
    }

    public String getResname() {
        return resname;
    }

    public String getResscore() {
        return resscore;
    }

    public String getRestype() {
        return restype;
    }

    public String getRestypename() {
        return restypename;
    }

    public String getSerordercount() {
        return serordercount;
    }

    public String getTroubleordercount() {
        return troubleordercount;
    }

    public void setAccidentordercount(String accidentordercount) {
        this.accidentordercount = accidentordercount;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setOeordercount(String oeordercount) {
        this.oeordercount = oeordercount;
    }

    public void setOrderfrequency(String orderfrequency) {
        this.orderfrequency = orderfrequency;
    }

    public void setRegionid(String regionid) {
        this.regionid = regionid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public void setResname(String resname) {
        this.resname = resname;
    }

    public void setResscore(String resscore) {
        this.resscore = resscore;
    }

    public void setRestype(String restype) {
        this.restype = restype;
    }

    public void setRestypename(String restypename) {
        this.restypename = restypename;
    }

    public void setSerordercount(String serordercount) {
        this.serordercount = serordercount;
    }

    public void setTroubleordercount(String troubleordercount) {
        this.troubleordercount = troubleordercount;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order, each value in single quotes; a null field prints
        // as 'null', so in a log line a missing value looks the same as the literal text "null".
        return "FlyCheckResourceObj{" +
                "resid='" + resid + '\'' +
                ", resname='" + resname + '\'' +
                ", restype='" + restype + '\'' +
                ", resscore='" + resscore + '\'' +
                ", lon='" + lon + '\'' +
                ", lat='" + lat + '\'' +
                ", regionid='" + regionid + '\'' +
                ", address='" + address + '\'' +
                ", orderfrequency='" + orderfrequency + '\'' +
                ", accidentordercount='" + accidentordercount + '\'' +
                ", troubleordercount='" + troubleordercount + '\'' +
                ", oeordercount='" + oeordercount + '\'' +
                ", serordercount='" + serordercount + '\'' +
                ", color='" + color + '\'' +
                ", restypename='" + restypename + '\'' +
                '}';
    }
}
