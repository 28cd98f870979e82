/*
 * Holds a paged list of site rows: the header values cmd, code, total and totalpage, plus a list
 * of nested ValueBean rows. Each row keeps its coordinates and distance as strings, and adds
 * fields for a barcode, a result id, device details, a current position and a few public ints.
 * Several row fields start as "" or "0" rather than null, so their getters return those values
 * until a setter or a direct assignment replaces them. Both classes implement Serializable and
 * override toString to print their fields.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

public class InspectSiteBean implements Serializable {

    private String cmd;
    private String code;
    private int total;
    private int totalpage;
    /**
     * value is public and also has accessors, so it can be assigned directly. getValue returns the
     * same reference, not a copy.
     */
    public List<ValueBean> value;

    public String getCmd() {
        return cmd;
    }

    public String getCode() {
        return code;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalpage() {
        return totalpage;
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

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * Builds the text by string concatenation, so a null field prints as 'null'. The list prints
     * through its own toString, which for standard lists calls each row's toString. For example,
     * cmd "a", code null and total 3 give InspectSiteBean{cmd='a', code='null', total=3, ...}.
     */
    @Override
    public String toString() {
        return "InspectSiteBean{" +
                "cmd='" + cmd + '\'' +
                ", code='" + code + '\'' +
                ", total=" + total +
                ", totalpage=" + totalpage +
                ", value=" + value +
                '}';
    }

    /**
     * Neither this class nor the outer one declares a serialVersionUID, so adding, removing or
     * retyping a field changes the computed value and breaks reading earlier streams.
     */
    public static class ValueBean implements Serializable{

        private String cycle;
        /**
         * distance, reslat and reslon are strings here, so any arithmetic on them needs explicit
         * parsing of whatever text was stored.
         */
        private String distance;
        private String ispatroled;
        private String lastperson;
        private String lasttime;
        private String needcode;
        private String patrolgroup;
        private String resid;
        private String reslat;
        private String reslon;
        private String resname;
        private int rowid;
        private String templateid;
        private String type;
        private String typename;
        /**
         * Starts as "" rather than null, so getValidradius returns "" for a row whose radius was
         * never set. setValidradius can still store null.
         */
        private String validradius = "";  /*巡检地点配置的二维码范围*/

        private String verificationid;

        /**
         * Starts as "0", so a row that never had setPhcstate called reports "0".
         */
        private String phcstate = "0"; /*巡检地点状态*/

        public String getCycle() {
            return cycle;
        }

        public String getDistance() {
            return distance;
        }

        public String getIspatroled() {
            return ispatroled;
        }

        public String getLastperson() {
            return lastperson;
        }

        public String getLasttime() {
            return lasttime;
        }

        public String getNeedcode() {
            return needcode;
        }

        public String getPatrolgroup() {
            return patrolgroup;
        }

        public String getResid() {
            return resid;
        }

        public String getReslat() {
            return reslat;
        }

        public String getReslon() {
            return reslon;
        }

        public String getResname() {
            return resname;
        }

        public int getRowid() {
            return rowid;
        }

        public String getTemplateid() {
            return templateid;
        }

        public String getType() {
            return type;
        }

        public String getTypename() {
            return typename;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setIspatroled(String ispatroled) {
            this.ispatroled = ispatroled;
        }

        public void setLastperson(String lastperson) {
            this.lastperson = lastperson;
        }

        public void setLasttime(String lasttime) {
            this.lasttime = lasttime;
        }

        public void setNeedcode(String needcode) {
            this.needcode = needcode;
        }

        public void setPatrolgroup(String patrolgroup) {
            this.patrolgroup = patrolgroup;
        }

        public void setResid(String resid) {
            this.resid = resid;
        }

        public void setReslat(String reslat) {
            this.reslat = reslat;
        }

        public void setReslon(String reslon) {
            this.reslon = reslon;
        }

        public void setResname(String resname) {
            this.resname = resname;
        }

        public void setRowid(int rowid) {
            this.rowid = rowid;
        }

        public void setTemplateid(String templateid) {
            this.templateid = templateid;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getValidradius() {
            return validradius;
        }

        public void setValidradius(String validradius) {
            this.validradius = validradius;
        }

        public String getVerificationid() {
            return verificationid;
        }

        public void setVerificationid(String verificationid) {
            this.verificationid = verificationid;
        }

        public String getPhcstate() {
            return phcstate;
        }

        public void setPhcstate(String phcstate) {
            this.phcstate = phcstate;
        }

        /**
         * currentReslon and currentReslat are public, start null and are separate from reslon and
         * reslat. Setting one pair never changes the other.
         */
        public String currentReslon;
        public String currentReslat;
        /**
         * standardresult1 and limitInteger are public ints with no accessors. They start at 0, and
         * only toString reads them in this class.
         */
        public int standardresult1;
        public int limitInteger;

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        /**
         * Declared after its accessors, which Java allows. The "" initializer still runs on
         * construction, so getBarcode returns "" before any set.
         */
        public String barcode = "";

        public String getCurrentReslon() {
            return currentReslon;
        }

        public void setCurrentReslon(String currentReslon) {
            this.currentReslon = currentReslon;
        }

        public String getCurrentReslat() {
            return currentReslat;
        }

        public void setCurrentReslat(String currentReslat) {
            this.currentReslat = currentReslat;
        }

        public String getResultid() {
            return resultid;
        }

        public void setResultid(String resultid) {
            this.resultid = resultid;
        }

        /**
         * Like barcode, this starts as "", so getResultid returns null only if null was explicitly
         * set.
         */
        public String resultid = "";

        /**
         * Prints every field of the row, including the public ones that have no accessors, in an
         * order that differs from declaration order. An unset verificationid prints as
         * verificationid='null', while an unset barcode prints as barcode=''.
         */
        @Override
        public String toString() {
            return "ValueBean{" +
                    "standardresult1=" + standardresult1 +
                    ", limitInteger=" + limitInteger +
                    ", validradius='" + validradius + '\'' +
                    ", verificationid='" + verificationid + '\'' +
                    ", taskCode='" + taskCode + '\'' +
                    ", resid='" + resid + '\'' +
                    ", resname='" + resname + '\'' +
                    ", type='" + type + '\'' +
                    ", typename='" + typename + '\'' +
                    ", lasttime='" + lasttime + '\'' +
                    ", cycle='" + cycle + '\'' +
                    ", templateid='" + templateid + '\'' +
                    ", reslon='" + reslon + '\'' +
                    ", phcstate='" + phcstate + '\'' +
                    ", reslat='" + reslat + '\'' +
                    ", currentReslon='" + currentReslon + '\'' +
                    ", currentReslat='" + currentReslat + '\'' +
                    ", distance='" + distance + '\'' +
                    ", ispatroled='" + ispatroled + '\'' +
                    ", lastperson='" + lastperson + '\'' +
                    ", patrolgroup='" + patrolgroup + '\'' +
                    ", needcode='" + needcode + '\'' +
                    ", rowid=" + rowid +
                    ", isFromInspectSiteDevListView=" + isFromInspectSiteDevListView +
                    ", deviceId='" + deviceId + '\'' +
                    ", deviceType='" + deviceType + '\'' +
                    ", deviceName='" + deviceName + '\'' +
                    ", barcode='" + barcode + '\'' +
                    ", resultid='" + resultid + '\'' +
                    '}';
        }

        public String getTaskCode() {
            return taskCode;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        /**
         * taskCode starts null, unlike the device fields below it, which start as "".
         */
        private String taskCode;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        /**
         * A public int with no accessor that defaults to 0. In this class only toString reads it.
         */
        public int isFromInspectSiteDevListView = 0;

        public String deviceId = "";

        public String deviceType = "";

        public String deviceName = "";

    }

}
