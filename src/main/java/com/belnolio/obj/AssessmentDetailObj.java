package com.belnolio.obj;

import java.util.List;

public class AssessmentDetailObj {

    private List<ValueBean> value;

    public List<ValueBean> getValue() {
        return value;
    }

    public static class ValueBean {

        private String lineno;
        private List<LinevaluesBean> linevalues;

        public String getLineno() {
            return lineno;
        }

        public List<LinevaluesBean> getLinevalues() {
            return linevalues;
        }

        public static class LinevaluesBean {

            private int columnno;
            private String columnvalue;
            private int tag;
            private int colspan;
            private int rowspan;

            public int getColumnno() {
                return columnno;
            }

            public String getColumnvalue() {
                return columnvalue;
            }

            public int getTag() {
                return tag;
            }

            public int getColspan() {
                return colspan;
            }

            public int getRowspan() {
                return rowspan;
            }
        }
    }
}
