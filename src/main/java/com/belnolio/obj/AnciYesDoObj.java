package com.belnolio.obj;

import java.util.List;

public class AnciYesDoObj {

    private List<ValueBean> value;

    public List<ValueBean> getValue() {
        return value;
    }

    public static class ValueBean {

        private String id;
        private String taskCode;
        private String title;
        private String type;
        private String taskName;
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

        public String getTaskName() {
            return taskName;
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
