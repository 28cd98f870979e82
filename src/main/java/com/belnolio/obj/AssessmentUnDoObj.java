package com.belnolio.obj;

import java.util.List;

public class AssessmentUnDoObj {

    private List<ValueBean> value;

    public List<ValueBean> getValue() {
        return value;
    }

    public static class ValueBean {

        private String businessid;
        private String id;
        private String tableid;
        private String taskid;
        private String taskname;
        private String time;
        private String title;
        private String step;

        public String getBusinessid() {
            return businessid;
        }

        public String getId() {
            return id;
        }

        public String getTableid() {
            return tableid;
        }

        public String getTaskid() {
            return taskid;
        }

        public String getTaskname() {
            return taskname;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getStep() {
            return step;
        }
    }
}
