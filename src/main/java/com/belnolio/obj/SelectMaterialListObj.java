package com.belnolio.obj;

import java.util.List;

public class SelectMaterialListObj {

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

        public static class ListBean {

            private String id;
            private String code;
            private String type;
            private String model;
            private String unit;

            public String getId() {
                return id;
            }

            public String getCode() {
                return code;
            }

            public String getType() {
                return type;
            }

            public String getModel() {
                return model;
            }

            public String getUnit() {
                return unit;
            }
        }
    }
}
