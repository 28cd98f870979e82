package com.belnolio.obj;

import java.util.List;

public class AssessmentFlowObj {

    private List<ValueBean> value;

    public List<ValueBean> getValue() {
        return value;
    }

    public static class ValueBean {

        private String handler;
        private String result;
        private String remark;
        private String taskname;
        private String time;
        private String duration;
        private String statue;

        public String getHandler() {
            return handler;
        }

        public String getResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public String getTaskname() {
            return taskname;
        }

        public String getTime() {
            return time;
        }

        public String getDuration() {
            return duration;
        }

        public String getStatue() {
            return statue;
        }
    }
}
