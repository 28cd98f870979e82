/*
 * Holds a result code and a list of month rows, each pairing a work count with a month number.
 * Both values are kept as strings, as in the sample {"allworknum":"0","hismonth":"1"}. The class
 * only stores and returns values, so callers turn the strings into numbers themselves.
 */
package com.belnolio.obj;

import java.util.List;

public class ScaleChangeObj {

    /**
     * code : 0
     * value : [{"allworknum":"0","hismonth":"1"}]
     */

    private String code;
    /**
     * Null until setValue is called; the stored list is returned as is.
     */
    private List<ValueBean> value;

    public String getCode() {
        return code;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    public static class ValueBean {
        /**
         * allworknum : 0
         * hismonth : 1
         */

        private String allworknum;
        private String hismonth;

        public String getAllworknum() {
            return allworknum;
        }

        public String getHismonth() {
            return hismonth;
        }

        public void setAllworknum(String allworknum) {
            this.allworknum = allworknum;
        }

        public void setHismonth(String hismonth) {
            this.hismonth = hismonth;
        }
    }
}
