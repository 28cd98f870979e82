/*
 * Gathers businessType, pickerId, reasons and warehouseId strings plus a list of DetailVoListBean
 * lines, each an mtsId and an int num. toString on the outer object nests each line's own toString
 * output.
 */
package com.belnolio.obj;

import java.util.List;

public class DeliverApplyObj {
    private String businessType;
    private String pickerId;
    private String reasons;
    private String warehouseId;
    /**
     * The list reference is stored and returned as is; null is allowed and prints as null in
     * toString.
     */
    private List<DetailVoListBean> detailVoList;

    public String getBusinessType() {
        return businessType;
    }

    public List<DetailVoListBean> getDetailVoList() {
        return detailVoList;
    }

    public String getPickerId() {
        return pickerId;
    }

    public String getReasons() {
        return reasons;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setDetailVoList(List<DetailVoListBean> detailVoList) {
        this.detailVoList = detailVoList;
    }

    public void setPickerId(String pickerId) {
        this.pickerId = pickerId;
    }

    public void setReasons(String reasons) {
        this.reasons = reasons;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    /**
     * For warehouseId W1 and one ArrayList line with mtsId M1 and num 2, this gives
     * {businessType='null', pickerId='null', reasons='null', warehouseId='W1',
     * detailVoList=[{mtsId='M1', num=2}]}.
     */
    @Override
    public String toString() {
        return "{" +
                "businessType='" + businessType + '\'' +
                ", pickerId='" + pickerId + '\'' +
                ", reasons='" + reasons + '\'' +
                ", warehouseId='" + warehouseId + '\'' +
                ", detailVoList=" + detailVoList +
                '}';
    }

    public static class DetailVoListBean {
        private String mtsId;
        /**
         * num is an int, so an unset line reads 0 and nothing here rejects zero or negative
         * quantities.
         */
        private int num;

        public String getMtsId() {
            return mtsId;
        }

        public int getNum() {
            return num;
        }

        public void setMtsId(String mtsId) {
            this.mtsId = mtsId;
        }

        public void setNum(int num) {
            this.num = num;
        }

        @Override
        public String toString() {
            return "{" +
                    "mtsId='" + mtsId + '\'' +
                    ", num=" + num +
                    '}';
        }
    }
}
