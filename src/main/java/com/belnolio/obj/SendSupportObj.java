/*
 * Holds the reply to the getsourcetype command: a result code and a list of action rows, each with
 * an action name and an action id. Values are stored and returned without checks or copies.
 */
package com.belnolio.obj;

import java.util.List;

public class SendSupportObj {


    /**
     * cmd : getsourcetype
     * code : 0
     * value : [{"actionname":"\"来款11111\"","actionid":3}]
     */

    private String cmd;
    private String code;
    private List<ValueBean> value;

    public String getCmd() {
        return cmd;
    }

    public String getCode() {
        return code;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * The sample's actionname value contains escaped quote marks, so a name taken from it would
     * begin and end with a literal quote character.
     */
    public static class ValueBean {
        /**
         * actionname : "来款11111"
         * actionid : 3
         */

        private String actionname;
        /**
         * A String although the sample sends 3 as a bare JSON number, so whatever fills it from
         * such JSON has to turn the number into text.
         */
        private String actionid;

        public String getActionname() {
            return actionname;
        }

        public String getActionid() {
            return actionid;
        }

        public void setActionname(String actionname) {
            this.actionname = actionname;
        }

        public void setActionid(String actionid) {
            this.actionid = actionid;
        }
    }
}
