/*
 * Carries a cmd, a code and a list of item values in public fields with no accessors, so callers
 * read and assign them directly; every field starts as null.
 */
package com.belnolio.obj;

import java.util.List;

public class InspectSiteCheckItemedBean {
    public String cmd;
    public String code;
    public List<ValueBean> value;

    public static class ValueBean {
        public String attvalueaf;
        public String attvalue;
        public String inputType;
        public String defaultValue;
        public String exceptionValue;
        public String valueScope;
        public String itemid;
        public String subitemname;
        public String id;
        public String remark;
    }
}
