package com.belnolio.obj;

public class MapFlyCheckObj {

    private String COLOR;
    private String LAT;
    private String LON;
    private String TROUBLE_ORDER_COUNT;
    private String ACCIDENT_ORDER_COUNT;
    private String OE_ORDER_COUNT;
    private String SER_ORDER_COUNT;
    private String RES_ID;
    private String RESTYPE;
    private String RES_NAME;
    private String ADDRESS;
    private String RES_TYPE_NAME;

    public String getCOLOR() {
        return COLOR;
    }

    public String getLAT() {
        return LAT;
    }

    public String getLON() {
        return LON;
    }

    public String getTROUBLE_ORDER_COUNT() {
        return TROUBLE_ORDER_COUNT;
    }

    public String getACCIDENT_ORDER_COUNT() {
        return ACCIDENT_ORDER_COUNT;
    }

    public String getOE_ORDER_COUNT() {
        return OE_ORDER_COUNT;
    }

    public String getSER_ORDER_COUNT() {
        return SER_ORDER_COUNT;
    }

    public String getRES_ID() {
        return RES_ID;
    }

    public String getRESTYPE() {
        return RESTYPE;
    }

    public String getRES_NAME() {
        return RES_NAME;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public String getRES_TYPE_NAME() {
        return RES_TYPE_NAME;
    }
}
