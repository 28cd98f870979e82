/*
 * Holds eight upper-case String fields that are public and also have getters and setters, so code
 * may read or write them directly or through the accessors.
 */
package com.belnolio.obj;

public class Zjgd {

    /**
     * Because the fields are public, a direct assignment skips the setters. The setters only
     * assign, so both paths give the same result, and every field reads null until it is set.
     */
    public String EOMS_ID;
    public String ALARM_CLEARTIME;
    public String ALARM_ORDERTYPE;
    public String TYPEVALUE;
    public String MAIN_EOMSID;
    public String ALARM_SERIAL;
    public String ALARM_TITLE;
    /**
     * T2_DEADTIME and ALARM_CLEARTIME are text, so any time comparison must parse them first.
     */
    public String T2_DEADTIME;

    public String getALARM_CLEARTIME() {
        return ALARM_CLEARTIME;
    }

    public String getALARM_ORDERTYPE() {
        return ALARM_ORDERTYPE;
    }

    public String getALARM_SERIAL() {
        return ALARM_SERIAL;
    }

    public String getALARM_TITLE() {
        return ALARM_TITLE;
    }

    public String getEOMS_ID() {
        return EOMS_ID;
    }

    public String getMAIN_EOMSID() {
        return MAIN_EOMSID;
    }

    public String getT2_DEADTIME() {
        return T2_DEADTIME;
    }

    public String getTYPEVALUE() {
        return TYPEVALUE;
    }

    public void setALARM_CLEARTIME(String ALARM_CLEARTIME) {
        this.ALARM_CLEARTIME = ALARM_CLEARTIME;
    }

    public void setALARM_ORDERTYPE(String ALARM_ORDERTYPE) {
        this.ALARM_ORDERTYPE = ALARM_ORDERTYPE;
    }

    public void setALARM_SERIAL(String ALARM_SERIAL) {
        this.ALARM_SERIAL = ALARM_SERIAL;
    }

    public void setALARM_TITLE(String ALARM_TITLE) {
        this.ALARM_TITLE = ALARM_TITLE;
    }

    public void setEOMS_ID(String EOMS_ID) {
        this.EOMS_ID = EOMS_ID;
    }

    public void setMAIN_EOMSID(String MAIN_EOMSID) {
        this.MAIN_EOMSID = MAIN_EOMSID;
    }

    public void setT2_DEADTIME(String T2_DEADTIME) {
        this.T2_DEADTIME = T2_DEADTIME;
    }

    public void setTYPEVALUE(String TYPEVALUE) {
        this.TYPEVALUE = TYPEVALUE;
    }



}
