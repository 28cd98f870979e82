/*
 * Holds five strings, cmd, code, intime, planid and resultid, each with a plain getter and setter
 * and no validation. All of them are null until set. The field is lower-case intime here, so its
 * accessors are getIntime and setIntime, unlike getInTime in InspectSiteAroundArrive.
 */
package com.belnolio.obj;

public class InspectSiteArrivalCheck {

    private String cmd;
    private String code;
    private String intime;
    private String planid;
    private String resultid;

    public String getCmd() {
        return cmd;
    }

    public String getCode() {
        return code;
    }

    public String getIntime() {
        return intime;
    }

    public String getPlanid() {
        return planid;
    }

    public String getResultid() {
        return resultid;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public void setPlanid(String planid) {
        this.planid = planid;
    }

    public void setResultid(String resultid) {
        this.resultid = resultid;
    }
}
