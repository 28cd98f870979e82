package com.belnolio.obj;

public class MapRangeObj {

    private String LAT;
    private String LON;

    public String getLAT() {
        return LAT;
    }

    public String getLON() {
        return LON;
    }
}
