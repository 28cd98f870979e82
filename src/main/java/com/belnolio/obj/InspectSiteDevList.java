/*
 * Holds a cmd and code pair plus a list of devices, each a nested ValueBean with private fields
 * behind getters and setters. The setters store what they get and the getters return it, with no
 * checks, defaults or copying, so value is null and status is 0 until set.
 */
package com.belnolio.obj;

import java.util.List;

public class InspectSiteDevList {
    private String code;
    private String cmd;
    /**
     * The same List reference passed to setValue is returned by getValue, so edits made through
     * either side are shared.
     */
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
     * A separate type from the ValueBean classes in the other beans of this package, despite the
     * shared simple name.
     */
    public static class ValueBean {
        private String deviceid;
        private String templateid;
        private String devicename;
        private String devicetype;
        private String ispatrol;
        /**
         * status is the only int field of a device; the rest are strings, including ispatrol,
         * which callers must compare as text.
         */
        private int status;
        private String devicenametype;
        private String barcode;

        public String getBarcode() {
            return barcode;
        }

        public String getDeviceid() {
            return deviceid;
        }

        public String getDevicename() {
            return devicename;
        }

        public String getDevicenametype() {
            return devicenametype;
        }

        public String getDevicetype() {
            return devicetype;
        }

        public String getIspatrol() {
            return ispatrol;
        }

        public int getStatus() {
            return status;
        }

        public String getTemplateid() {
            return templateid;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
        }

        public void setDevicename(String devicename) {
            this.devicename = devicename;
        }

        public void setDevicenametype(String devicenametype) {
            this.devicenametype = devicenametype;
        }

        public void setDevicetype(String devicetype) {
            this.devicetype = devicetype;
        }

        public void setIspatrol(String ispatrol) {
            this.ispatrol = ispatrol;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTemplateid(String templateid) {
            this.templateid = templateid;
        }
    }
}
