/*
 * Holds code, cmd and a list of strings as public fields that also have getters and setters.
 */
package com.belnolio.obj;

import java.util.ArrayList;

public class TroubleRejionObj {

    public String code;
    public String cmd;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<String> getValue() {
        return value;
    }

    public void setValue(ArrayList<String> value) {
        this.value = value;
    }

    /**
     * Declared after its accessors, which Java allows; it starts null until set.
     */
    public ArrayList<String> value;
}
