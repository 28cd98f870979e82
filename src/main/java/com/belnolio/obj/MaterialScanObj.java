/*
 * Models the result of a material scan: an integer status, a message and one DataBean holding the
 * scanned item's stock, warehouse, package and code details. Everything is plain storage with
 * getters and setters, and no method checks or converts a value. To read the item, call getData
 * first and then the DataBean getters; getData returns null until setData has been called.
 */
package com.belnolio.obj;

import java.io.Serializable;

/**
 * 描述: 物料扫描参数实体类
 *
 */
public class MaterialScanObj implements Serializable {

    /**
     * This is a plain int, so an instance whose status was never set reports 0.
     */
    private int status;
    private DataBean data;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setData(final DataBean data) {
        this.data = data;
    }

    public void setMsg(final String msg) {
        this.msg = msg;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    /**
     * DataBean is a static nested class, so it can be created on its own without an enclosing
     * MaterialScanObj, unlike the inner classes used elsewhere in this package.
     */
    public static class DataBean implements Serializable {

        /**
         * stockNum and packNum are ints and read 0 when never set, while the unit fields beside
         * them stay null in that case.
         */
        private int stockNum;
        private String qrcode;
        private String warehouseId;
        private String stockid;
        private String model;
        private String mstate;
        /**
         * whCode and whName sit beside warehouseId as separate strings, and nothing here keeps the
         * three consistent.
         */
        private String whCode;
        private String mtsId;
        private String unit;
        private String packUnit;
        private int packNum;
        private String code;
        private String type;
        /**
         * batchNumber is typed as Object, so it can hold any value, and callers must check its
         * runtime type before casting.
         */
        private Object batchNumber;
        private String whName;

        public Object getBatchNumber() {
            return batchNumber;
        }

        public String getCode() {
            return code;
        }

        public String getModel() {
            return model;
        }

        public String getMstate() {
            return mstate;
        }

        public String getMtsId() {
            return mtsId;
        }

        public int getPackNum() {
            return packNum;
        }

        public String getPackUnit() {
            return packUnit;
        }

        /**
         * The scanned code text is returned exactly as stored, with no format check on set or get.
         */
        public String getQrcode() {
            return qrcode;
        }

        public int getStockNum() {
            return stockNum;
        }

        public String getStockid() {
            return stockid;
        }

        public String getType() {
            return type;
        }

        public String getUnit() {
            return unit;
        }

        public String getWarehouseId() {
            return warehouseId;
        }

        public String getWhCode() {
            return whCode;
        }

        public String getWhName() {
            return whName;
        }

        public void setBatchNumber(final Object batchNumber) {
            this.batchNumber = batchNumber;
        }

        public void setCode(final String code) {
            this.code = code;
        }

        public void setModel(final String model) {
            this.model = model;
        }

        public void setMstate(final String mstate) {
            this.mstate = mstate;
        }

        public void setMtsId(final String mtsId) {
            this.mtsId = mtsId;
        }

        public void setPackNum(final int packNum) {
            this.packNum = packNum;
        }

        public void setPackUnit(final String packUnit) {
            this.packUnit = packUnit;
        }

        public void setQrcode(final String qrcode) {
            this.qrcode = qrcode;
        }

        public void setStockNum(final int stockNum) {
            this.stockNum = stockNum;
        }

        public void setStockid(final String stockid) {
            this.stockid = stockid;
        }

        public void setType(final String type) {
            this.type = type;
        }

        public void setUnit(final String unit) {
            this.unit = unit;
        }

        public void setWarehouseId(final String warehouseId) {
            this.warehouseId = warehouseId;
        }

        public void setWhCode(final String whCode) {
            this.whCode = whCode;
        }

        public void setWhName(final String whName) {
            this.whName = whName;
        }
    }
}
