/*
 * Holds four strings, cmd, code, data and inTime, through plain getters and setters. inTime is
 * kept as unparsed text, and every field is null until set.
 */
package com.belnolio.obj;

public class InspectSiteAroundArrive {

    private String cmd;
    private String code;
    private String data;
    private String inTime;

    public String getCmd() {
        return cmd;
    }

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getInTime() {
        return inTime;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }
}
