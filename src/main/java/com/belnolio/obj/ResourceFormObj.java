/*
 * Holds the inspection-form response for a resource: command, result code and a list of check
 * items, each a description text and an id. All fields are private and reached through getters and
 * setters with no checks.
 */
package com.belnolio.obj;

import java.util.List;

/**
 * 资源巡检获取巡检表单
 */
public class ResourceFormObj {

    /**
     * cmd : qdhxzj_qdhxzj_getpatrolform
     * code : 1
     * value : [{"resdetail":"1、电源、风扇、智能卡指示灯是否正常","resid":"c433b0c9-6c9f-44eb-8d3d-1abff6941591"},{"resdetail":"2、有无设备表面温度","resid":"79abf3fb-c786-4b4d-952c-acc41aa790c1"}]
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
     * Static nested, so items can be created on their own; in the sample each resdetail already
     * begins with its own ordinal, so the text carries its own numbering.
     */
    public static class ValueBean {
        /**
         * resdetail : 1、电源、风扇、智能卡指示灯是否正常
         * resid : c433b0c9-6c9f-44eb-8d3d-1abff6941591
         */

        private String resdetail;
        private String resid;

        public String getResdetail() {
            return resdetail;
        }

        public void setResdetail(String resdetail) {
            this.resdetail = resdetail;
        }

        public String getResid() {
            return resid;
        }

        public void setResid(String resid) {
            this.resid = resid;
        }
    }
}
