package com.belnolio.obj;

import java.util.List;

public class InspectBean {

    public List<ValueBean> value;

    public static class ValueBean {

        private String id;
        private String taskcode;
        private String name;
        private String type;
        private String resnum;
        private String nonum;
        private String time;

        public String getId() {
            return id;
        }

        public String getTaskcode() {
            return taskcode;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getResnum() {
            return resnum;
        }

        public String getNonum() {
            return nonum;
        }

        public String getTime() {
            return time;
        }
    }
}
