/*
 * Holds the operator list response for hazard rectification: command, result code and a list of
 * operators, each an id and a user name. Fields are private and reached only through plain getters
 * and setters.
 */
package com.belnolio.obj;

import java.util.List;

/**
 * 隐患整改 -资源-->获取操作人员列表
 */
public class ResourcePeopeleObj {

    /**
     * cmd : YHZG_YHZG_GetOperator
     * code : 1
     * value : [{"sid":"C-USER01","username":"张三"},{"sid":"10000001","username":"testuser1"}]
     */

    private String cmd;
    private String code;
    private List<ValueBean> value;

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

    public List<ValueBean> getValue() {
        return value;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * Static nested; sid is a String, and the sample mixes forms such as C-USER01 and an all-digit
     * id, so it should not be parsed as a number.
     */
    public static class ValueBean {
        /**
         * sid : C-USER01
         * username : 张三
         */

        private String sid;
        private String username;

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
