package com.belnolio.obj;

public class LowDetailObj {

    public static class ValueBean {

        public static class NormsBean {

            private String NORM_NAME;
            private String NORM_REPLY;
            private String STANDARD;
            private String NORM_ORIGINAL;
            private String STATUS;
            private String NORM_UNIT;
            private String BACKVALUE;

            public String getNORM_NAME() {
                return NORM_NAME;
            }

            public String getNORM_REPLY() {
                return NORM_REPLY;
            }

            public String getSTANDARD() {
                return STANDARD;
            }

            public String getNORM_ORIGINAL() {
                return NORM_ORIGINAL;
            }

            public String getSTATUS() {
                return STATUS;
            }

            public String getNORM_UNIT() {
                return NORM_UNIT;
            }

            public String getBACKVALUE() {
                return BACKVALUE;
            }
        }

        public static class ReaditemsBean {

            private String username;
            private String status;
            private String updatetime;

            public String getUsername() {
                return username;
            }

            public String getStatus() {
                return status;
            }

            public String getUpdatetime() {
                return updatetime;
            }
        }

        public static class ItemsBean {

            private String itemid;
            private String itemname;
            private String benchmarking;
            private String estimatetime;
            private String estimatemoney;
            private String realtime;
            private String taskstate;
            private String realmoney;

            public String getItemid() {
                return itemid;
            }

            public String getItemname() {
                return itemname;
            }

            public String getBenchmarking() {
                return benchmarking;
            }

            public String getEstimatetime() {
                return estimatetime;
            }

            public String getEstimatemoney() {
                return estimatemoney;
            }

            public String getRealtime() {
                return realtime;
            }

            public String getTaskstate() {
                return taskstate;
            }

            public String getRealmoney() {
                return realmoney;
            }
        }
    }
}
