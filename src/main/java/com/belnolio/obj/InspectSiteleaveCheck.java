/*
 * Holds a cmd, a code and an outtime, each a string stored and returned unchanged by plain
 * accessors; all three are null until set.
 */
package com.belnolio.obj;

public class InspectSiteleaveCheck {
    private String cmd;
    private String code;
    private String outtime;

    public String getCmd() {
        return cmd;
    }

    public String getCode() {
        return code;
    }

    public String getOuttime() {
        return outtime;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOuttime(String outtime) {
        this.outtime = outtime;
    }

}
