/*
 * Serializable holder for a paged resource-inspection list response: command, result code, total
 * count, total pages and a list of resource entries. Each entry pairs server-supplied resource
 * fields, kept private behind accessors, with public fields the client fills in locally, such as
 * barcode, device details, a result id, a task code and a source-view marker. toString on the
 * outer object prints the list through each entry's own toString, so one call logs the whole page.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

/**
 * 资源巡检获取资源列表
 */
public class ResourceCheckListViewObj implements Serializable {

    /**
     * cmd : qdhxzj_qdhxzj_getresource
     * code : 1
     * total : 76
     * totalpage : 8
     * value : [{"restype":"50","resname":"DW399PL-01-IDC-RW02","resid":"1234595","verificationid":"18c0c2d9-e4d7-4371-947d-fc04c875889b","restypename":"接入交换机"},{"restype":"51","resname":"DW199PL-01-IDC-RW03","resid":"1503766","verificationid":"bbc0eb22-64c8-412e-9e77-c80bf63aade5","restypename":"核心交换机","ispatroled":"1"}]
     */

    private String cmd;
    private String code;
    private int total;
    /**
     * totalpage is taken as given; nothing here derives it from total, so in the sample 76 items
     * over 8 pages is simply what the response said.
     */
    private int totalpage;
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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // The label printed is ResourceCheckListViewModel rather than the class name, so log
        // searches must use that text.
        return "ResourceCheckListViewModel{" +
                "cmd='" + cmd + '\'' +
                ", code='" + code + '\'' +
                ", total=" + total +
                ", totalpage=" + totalpage +
                ", value=" + value +
                '}';
    }

    public static class ValueBean implements Serializable {
        /**
         * restype : 50
         * resname : DW399PL-01-IDC-RW02
         * resid : 1234595
         * verificationid : 18c0c2d9-e4d7-4371-947d-fc04c875889b
         * restypename : 接入交换机
         * ispatroled : 1
         */
        private String restype;
        private String resname;
        /**
         * The four device fields start as empty strings, so they print as '' rather than 'null'
         * before being set, while resultid and taskCode start null.
         */
        public String barcode = "";
        public  String deviceId = "";
        public  String deviceName = "";
        public  String deviceType = "";

        /**
         * An int that defaults to 0; nothing in this class sets it, so its meaning comes entirely
         * from the code that writes it.
         */
        public int isFromInspectSiteDevListView;

        /**
         * 用于记录巡检资源结果ID
         */
        public String resultid;

        /**
         * 用于记录巡检资源任务ID
         */
        public String taskCode;

        private String resid;
        private String verificationid;
        private String restypename;
        /**
         * In the sample only the second entry carries ispatroled, so an entry that never receives
         * it returns null here rather than a default text.
         */
        private String ispatroled;

        public String getRestype() {
            return restype;
        }

        public void setRestype(String restype) {
            this.restype = restype;
        }

        public String getResname() {
            return resname;
        }

        public void setResname(String resname) {
            this.resname = resname;
        }

        public String getResid() {
            return resid;
        }

        public void setResid(String resid) {
            this.resid = resid;
        }

        public String getVerificationid() {
            return verificationid;
        }

        public void setVerificationid(String verificationid) {
            this.verificationid = verificationid;
        }

        public String getRestypename() {
            return restypename;
        }

        public void setRestypename(String restypename) {
            this.restypename = restypename;
        }

        public String getIspatroled() {
            return ispatroled;
        }

        public void setIspatroled(String ispatroled) {
            this.ispatroled = ispatroled;
        }

        @Override
        public String toString() {
            // Prints the six response fields first, then the locally filled ones, with every
            // string quoted.
            return "ValueBean{" +
                    "restype='" + restype + '\'' +
                    ", resname='" + resname + '\'' +
                    ", resid='" + resid + '\'' +
                    ", verificationid='" + verificationid + '\'' +
                    ", restypename='" + restypename + '\'' +
                    ", ispatroled='" + ispatroled + '\'' +
                    ", resultid='" + resultid + '\'' +
                    ", taskCode='" + taskCode + '\'' +
                    ", isFromInspectSiteDevListView=" + isFromInspectSiteDevListView +
                    ", barcode='" + barcode + '\'' +
                    ", deviceId='" + deviceId + '\'' +
                    ", deviceName='" + deviceName + '\'' +
                    ", deviceType='" + deviceType + '\'' +
                    '}';
        }
    }
}
