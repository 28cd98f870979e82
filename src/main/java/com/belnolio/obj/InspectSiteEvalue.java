/*
 * Describes a two-level tree: a cmd and code pair over a list of ValueBean groups, each with a
 * code, a name and its own list of SubprosBean entries. Each SubprosBean again carries dimendcode
 * and dimenname beside its own code, name, weight, standard, oldscore and source. Accessors store
 * and return values as given, so the two levels are not kept in step by anything here.
 */
package com.belnolio.obj;

import java.util.List;

public class InspectSiteEvalue {
    private String code;
    private String cmd;
    private List<ValueBean> value;

    public String getCmd() {
        return cmd;
    }

    public String getCode() {
        return code;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    public static class ValueBean {

        private String dimendcode;
        private String dimenname;
        /**
         * Null until set, so a group read before setSubpros yields null rather than an empty list,
         * and callers iterating it must allow for both.
         */
        private List<SubprosBean> subpros;

        public String getDimendcode() {
            return dimendcode;
        }

        public String getDimenname() {
            return dimenname;
        }

        public List<SubprosBean> getSubpros() {
            return subpros;
        }

        public void setDimendcode(String dimendcode) {
            this.dimendcode = dimendcode;
        }

        public void setDimenname(String dimenname) {
            this.dimenname = dimenname;
        }

        public void setSubpros(List<SubprosBean> subpros) {
            this.subpros = subpros;
        }

        /**
         * Nested inside ValueBean, so outside code names it
         * InspectSiteEvalue.ValueBean.SubprosBean.
         */
        public static class SubprosBean {

            /**
             * Set separately from the enclosing ValueBean's fields of the same name; nothing
             * copies or checks them, so a child may name a different group than its parent.
             */
            private String dimendcode;
            private String dimenname;
            private String subproCode;
            private String subproName;
            /**
             * weight is an int and defaults to 0, while oldscore is held as text and any number in
             * it must be parsed by the caller.
             */
            private int weight;
            private String standard;
            private String oldscore;
            private String source;

            public String getDimendcode() {
                return dimendcode;
            }

            public String getDimenname() {
                return dimenname;
            }

            public String getOldscore() {
                return oldscore;
            }

            public String getSource() {
                return source;
            }

            public String getStandard() {
                return standard;
            }

            public String getSubproCode() {
                return subproCode;
            }

            public String getSubproName() {
                return subproName;
            }

            public int getWeight() {
                return weight;
            }

            public void setDimendcode(String dimendcode) {
                this.dimendcode = dimendcode;
            }

            public void setDimenname(String dimenname) {
                this.dimenname = dimenname;
            }

            public void setOldscore(String oldscore) {
                this.oldscore = oldscore;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setStandard(String standard) {
                this.standard = standard;
            }

            public void setSubproCode(String subproCode) {
                this.subproCode = subproCode;
            }

            public void setSubproName(String subproName) {
                this.subproName = subproName;
            }

            public void setWeight(int weight) {
                this.weight = weight;
            }
        }
    }
}
