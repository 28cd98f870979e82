package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

public class DeliverDetailListObj {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        private int total;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public static class ListBean implements Serializable {

            private String id;
            private String mtsId;
            private String code;
            private String model;
            private String type;
            private String num;
            private String unit;
            private String stockId;
            private boolean put;

            public String getId() {
                return id;
            }

            public String getMtsId() {
                return mtsId;
            }

            public String getCode() {
                return code;
            }

            public String getModel() {
                return model;
            }

            public String getType() {
                return type;
            }

            public String getNum() {
                return num;
            }

            public String getUnit() {
                return unit;
            }

            public String getStockId() {
                return stockId;
            }

            public void setStockId(String stockId) {
                this.stockId = stockId;
            }

            public boolean getPut() {
                return put;
            }

            public void setPut(boolean put) {
                this.put = put;
            }
        }
    }
}
