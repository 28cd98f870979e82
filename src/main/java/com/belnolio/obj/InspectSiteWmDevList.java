/*
 * Holds one page of a device list: cmd, code, the int counters total and totalpage, and a list of
 * nested ValueBean devices. The outer class and ValueBean are both Serializable, so the whole
 * object can be serialized if the List it holds is. Each device has fifteen private fields behind
 * accessors plus six public fields that have starting values and no accessors.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

public class InspectSiteWmDevList implements Serializable {
    private String code;
    private String cmd;
    /**
     * total and totalpage are stored as given and are not derived from the size of value.
     */
    private int total;
    private int totalpage;
    private List<ValueBean> value;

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


    public static class ValueBean implements Serializable{
        private String id;
        private String address;
        private String ewm;
        private String rfid;
        private String rfidlabel;
        private String resid;
        private String restype;
        private String devicename;
        /**
         * state and status are two separate string fields with their own accessors; setting one
         * leaves the other unchanged.
         */
        private String state;
        private String status;
        private String ispatrol;
        /**
         * datetype and datatype are likewise distinct fields; getDatetype and getDatatype each
         * return only their own value.
         */
        private String datetype;
        private String datatype;
        private String onetype;
        /**
         * rowid is an int and reads 0 until set.
         */
        private int rowid;
        /**
         * The public fields from here down have no getters or setters, so callers assign them
         * directly. Every string among them starts as "" and isFromInspectWmListView starts at 0,
         * which by its comment means the value did not come from the list item.
         */
        public String scanBarcode = ""; //数量盘点扫码获取到的值
        public int isFromInspectWmListView; //是否是从数量盘点列表的item中获取到的值（1是，0否）
        /**
         * Spelled templateId with a capital I, a different name from the lowercase templateid used
         * in the sibling beans.
         */
        public String templateId = "";
        public String taskCode = ""; //所属任务编码
        public String resultid = ""; //所属任务结果编码
        public String planId = ""; //所属计划编码

        public String getAddress() {
            return address;
        }

        public String getDatatype() {
            return datatype;
        }

        public String getDatetype() {
            return datetype;
        }

        public String getDevicename() {
            return devicename;
        }

        public String getEwm() {
            return ewm;
        }

        public String getId() {
            return id;
        }

        public String getIspatrol() {
            return ispatrol;
        }

        public String getOnetype() {
            return onetype;
        }

        public String getResid() {
            return resid;
        }

        public String getRestype() {
            return restype;
        }

        public String getRfid() {
            return rfid;
        }

        public String getRfidlabel() {
            return rfidlabel;
        }

        public int getRowid() {
            return rowid;
        }

        public String getState() {
            return state;
        }

        public String getStatus() {
            return status;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setDatatype(String datatype) {
            this.datatype = datatype;
        }

        public void setDatetype(String datetype) {
            this.datetype = datetype;
        }

        public void setDevicename(String devicename) {
            this.devicename = devicename;
        }

        public void setEwm(String ewm) {
            this.ewm = ewm;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIspatrol(String ispatrol) {
            this.ispatrol = ispatrol;
        }

        public void setOnetype(String onetype) {
            this.onetype = onetype;
        }

        public void setResid(String resid) {
            this.resid = resid;
        }

        public void setRestype(String restype) {
            this.restype = restype;
        }

        public void setRfid(String rfid) {
            this.rfid = rfid;
        }

        public void setRfidlabel(String rfidlabel) {
            this.rfidlabel = rfidlabel;
        }

        public void setRowid(int rowid) {
            this.rowid = rowid;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
