package com.belnolio.obj;

import java.util.List;

public class OrginfoObj {

    private List<ValueBean> value;

    public List<ValueBean> getValue() {
        return value;
    }

    public static class ValueBean {

        private String orgid;
        private String orgname;

        public String getOrgid() {
            return orgid;
        }

        public String getOrgname() {
            return orgname;
        }
    }
}
