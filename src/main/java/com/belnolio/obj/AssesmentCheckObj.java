package com.belnolio.obj;

public class AssesmentCheckObj {

    public static class ValueBean {

        private String contentname;
        private String oldvalue;
        private String newvalue;
        private String createtime;
        private String regionname;
        private String orgname;
        private String originalname;
        private String filepath;
        private String fileid;

        public String getContentname() {
            return contentname;
        }

        public String getOldvalue() {
            return oldvalue;
        }

        public String getNewvalue() {
            return newvalue;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getRegionname() {
            return regionname;
        }

        public String getOrgname() {
            return orgname;
        }

        public String getOriginalname() {
            return originalname;
        }

        public String getFilepath() {
            return filepath;
        }

        public String getFileid() {
            return fileid;
        }
    }
}
