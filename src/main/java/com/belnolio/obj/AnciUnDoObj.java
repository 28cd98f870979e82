package com.belnolio.obj;

import java.util.List;

public class AnciUnDoObj {

    private List<ValueBean> value;

    public List<ValueBean> getValue() {
        return value;
    }

    public static class ValueBean {

        private String id;
        private String taskCode;
        private String title;
        private String type;
        private String isrush;
        private String taskOptType;
        private String taskOptId;
        private String orderurl;
        private String taskName;
        private String dostatus;
        private String processname;
        private String businessTypeName;
        private String deadline;
        private String sendTime;

        public String getId() {
            return id;
        }

        public String getTaskCode() {
            return taskCode;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getIsrush() {
            return isrush;
        }

        public String getTaskOptType() {
            return taskOptType;
        }

        public String getTaskOptId() {
            return taskOptId;
        }

        public String getOrderurl() {
            return orderurl;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getDostatus() {
            return dostatus;
        }

        public String getProcessname() {
            return processname;
        }

        public String getBusinessTypeName() {
            return businessTypeName;
        }

        public String getDeadline() {
            return deadline;
        }

        public String getSendTime() {
            return sendTime;
        }
    }
}
