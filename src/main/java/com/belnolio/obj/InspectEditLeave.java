/*
 * Holds four strings, cmd, code, data and outTime, through plain getters and setters. outTime is
 * kept as unparsed text, and every field is null until set.
 */
package com.belnolio.obj;

public class InspectEditLeave {
    private String cmd;
    private String code;
    private String data;
    private String outTime;

    public String getCmd() {
        return cmd;
    }

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getOutTime() {
        return outTime;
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

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }
}
