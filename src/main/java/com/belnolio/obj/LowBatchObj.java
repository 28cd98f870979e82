package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

public class LowBatchObj {

    private List<ValueBean> value;

    public List<ValueBean> getValue() {
        return value;
    }

    public static class ValueBean implements Serializable {

        private String regionName;
        private String lnnumber;
        private String lnmoney;
        private List<LnvalueBean> lnvalue;

        public String getRegionName() {
            return regionName;
        }

        public String getLnnumber() {
            return lnnumber;
        }

        public String getLnmoney() {
            return lnmoney;
        }

        public List<LnvalueBean> getLnvalue() {
            return lnvalue;
        }

        public static class LnvalueBean implements Serializable {

            private String id;
            private String title;
            private String taskCode;
            private String createrName;
            private String sendTime;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getTaskCode() {
                return taskCode;
            }

            public String getCreaterName() {
                return createrName;
            }

            public String getSendTime() {
                return sendTime;
            }
        }
    }
}
