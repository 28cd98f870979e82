package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

public class OutUnDoObj {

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
            private String taskid;
            private String workCode;
            private String title;
            private String creator;
            private String createTime;

            public String getId() {
                return id;
            }

            public String getTaskid() {
                return taskid;
            }

            public String getWorkCode() {
                return workCode;
            }

            public String getTitle() {
                return title;
            }

            public String getCreator() {
                return creator;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
