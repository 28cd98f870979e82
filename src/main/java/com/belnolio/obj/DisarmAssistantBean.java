/*
 * Holds one step record of twelve values, ten Strings and two ints. They are set either all at
 * once through the full constructor, or one by one through setters after the no-argument
 * constructor. No accessor checks or converts anything.
 */
package com.belnolio.obj;

public class DisarmAssistantBean {

    private String ROOT_ID;
    private String ROOT_NAME;
    private String ROOT_NUM;
    private String STEP_NUM;
    private String ID;

    private String SUBSTEP;
    private String ALARMID;
    private String ACTION;
    /**
     * OPERATETIMS and TIME are ints and read 0 after the no-argument constructor, the same as an
     * explicit zero.
     */
    private int OPERATETIMS;
    private String CONFIRM;
    private int TIME;
    private String IMPACT;

    /**
     * Assigns each argument to the field of the same name. Ten parameters are Strings in a fixed
     * order: ROOT_ID, ROOT_NAME, ROOT_NUM, STEP_NUM, ID, SUBSTEP, ALARMID and ACTION, then CONFIRM
     * and IMPACT placed around the two ints. Swapping two of them still compiles and silently
     * fills the wrong fields.
     */
    public DisarmAssistantBean(String ROOT_ID, String ROOT_NAME, String ROOT_NUM, String STEP_NUM, String ID, String SUBSTEP, String ALARMID, String ACTION, int OPERATETIMS, String CONFIRM, int TIME, String IMPACT) {
        this.ROOT_ID = ROOT_ID;
        this.ROOT_NAME = ROOT_NAME;
        this.ROOT_NUM = ROOT_NUM;
        this.STEP_NUM = STEP_NUM;
        this.ID = ID;
        this.SUBSTEP = SUBSTEP;
        this.ALARMID = ALARMID;
        this.ACTION = ACTION;
        this.OPERATETIMS = OPERATETIMS;
        this.CONFIRM = CONFIRM;
        this.TIME = TIME;
        this.IMPACT = IMPACT;
    }

    public String getACTION() {
        return ACTION;
    }

    public String getALARMID() {
        return ALARMID;
    }

    public String getCONFIRM() {
        return CONFIRM;
    }

    public String getID() {
        return ID;
    }

    public String getIMPACT() {
        return IMPACT;
    }

    public int getOPERATETIMS() {
        return OPERATETIMS;
    }

    public String getROOT_ID() {
        return ROOT_ID;
    }

    public String getROOT_NAME() {
        return ROOT_NAME;
    }

    public String getROOT_NUM() {
        return ROOT_NUM;
    }

    public String getSTEP_NUM() {
        return STEP_NUM;
    }

    public String getSUBSTEP() {
        return SUBSTEP;
    }

    public int getTIME() {
        return TIME;
    }

    public void setACTION(String ACTION) {
        this.ACTION = ACTION;
    }

    public void setALARMID(String ALARMID) {
        this.ALARMID = ALARMID;
    }

    public void setCONFIRM(String CONFIRM) {
        this.CONFIRM = CONFIRM;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIMPACT(String IMPACT) {
        this.IMPACT = IMPACT;
    }

    public void setOPERATETIMS(int OPERATETIMS) {
        this.OPERATETIMS = OPERATETIMS;
    }

    public void setROOT_ID(String ROOT_ID) {
        this.ROOT_ID = ROOT_ID;
    }

    public void setROOT_NAME(String ROOT_NAME) {
        this.ROOT_NAME = ROOT_NAME;
    }

    public void setROOT_NUM(String ROOT_NUM) {
        this.ROOT_NUM = ROOT_NUM;
    }

    public void setSTEP_NUM(String STEP_NUM) {
        this.STEP_NUM = STEP_NUM;
    }

    public void setSUBSTEP(String SUBSTEP) {
        this.SUBSTEP = SUBSTEP;
    }

    public void setTIME(int TIME) {
        this.TIME = TIME;
    }

    /**
     * Leaves all ten Strings null and both ints 0 until the setters are called.
     */
    public DisarmAssistantBean() {
    }
}
