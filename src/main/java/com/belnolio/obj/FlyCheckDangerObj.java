/*
 * Holds cmd and code strings and one ValueBean detail record, which in turn carries upper-case
 * string fields and a list of FileIdsBean attachments. All members are plain getters and setters
 * with no checks, defaults or derived values.
 */
package com.belnolio.obj;

import java.util.List;

public class FlyCheckDangerObj {

    private String cmd;
    private String code;
    /**
     * Null until setOrderDetail is called, so callers reading its fields must check for that
     * first.
     */
    private ValueBean orderDetail;

    public String getCmd() {
        return cmd;
    }

    public String getCode() {
        return code;
    }

    public ValueBean getOrderDetail() {
        return orderDetail;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOrderDetail(ValueBean orderDetail) {
        this.orderDetail = orderDetail;
    }

    /**
     * Accessor names repeat the upper-case field names. Under the JavaBeans naming rule, a name
     * whose first two letters are capitals keeps its case, so getTITLE maps to the property TITLE
     * rather than tITLE, and the property names match the fields.
     */
    public static class ValueBean {

        private String TITLE;
        private String TASK_CODE;
        private String BUSINESS_TYPE_NAME;
        private String ACCIDENT_LEVE_NAME;
        private String ACCIDENT_TYPE_NAME;
        private String BUSINESS_TYPE;

        /**
         * LAT and LON are Strings, so they are not range-checked and must be parsed before any
         * numeric use; an empty or non-numeric value is accepted as is.
         */
        private String LAT;
        private String LON;
        private String POSITION_REMARK;
        private String REMARK;
        /**
         * REPLY_TIME, CREATE_TIME and HANDLE_TIME are unparsed Strings, and nothing here orders or
         * compares them.
         */
        private String REPLY_TIME;
        private String ACCIDENTC30TYPE;
        private String CREATE_TIME;
        private String DEAL_RESULT;
        private String HANDLE_MEASURE;
        private String HANDLE_TIME;

        /**
         * Null until setFILELIST is called, which stores the caller's list itself rather than a
         * copy, so later edits to either one are shared.
         */
        private List<FileIdsBean> FILELIST;



        public String getTITLE() {
            return TITLE;
        }

        public String getTASK_CODE() {
            return TASK_CODE;
        }

        public String getBUSINESS_TYPE_NAME() {
            return BUSINESS_TYPE_NAME;
        }

        public String getACCIDENT_LEVE_NAME() {
            return ACCIDENT_LEVE_NAME;
        }

        public String getACCIDENT_TYPE_NAME() {
            return ACCIDENT_TYPE_NAME;
        }

        public String getBUSINESS_TYPE() {
            return BUSINESS_TYPE;
        }



        public String getLAT() {
            return LAT;
        }

        public String getLON() {
            return LON;
        }

        public String getPOSITION_REMARK() {
            return POSITION_REMARK;
        }

        public String getREMARK() {
            return REMARK;
        }

        public String getREPLY_TIME() {
            return REPLY_TIME;
        }

        public String getCREATE_TIME() {
            return CREATE_TIME;
        }

        public String getDEAL_RESULT() {
            return DEAL_RESULT;
        }

        public String getHANDLE_MEASURE() {
            return HANDLE_MEASURE;
        }

        public String getHANDLE_TIME() {
            return HANDLE_TIME;
        }

        public List<FileIdsBean> getFILELIST() {
            return FILELIST;
        }

        public String getACCIDENTC30TYPE() {
            return ACCIDENTC30TYPE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public void setTASK_CODE(String TASK_CODE) {
            this.TASK_CODE = TASK_CODE;
        }

        public void setBUSINESS_TYPE_NAME(String BUSINESS_TYPE_NAME) {
            this.BUSINESS_TYPE_NAME = BUSINESS_TYPE_NAME;
        }

        public void setACCIDENT_LEVE_NAME(String ACCIDENT_LEVE_NAME) {
            this.ACCIDENT_LEVE_NAME = ACCIDENT_LEVE_NAME;
        }

        public void setACCIDENT_TYPE_NAME(String ACCIDENT_TYPE_NAME) {
            this.ACCIDENT_TYPE_NAME = ACCIDENT_TYPE_NAME;
        }

        public void setBUSINESS_TYPE(String BUSINESS_TYPE) {
            this.BUSINESS_TYPE = BUSINESS_TYPE;
        }



        public void setLAT(String LAT) {
            this.LAT = LAT;
        }

        public void setLON(String LON) {
            this.LON = LON;
        }

        public void setPOSITION_REMARK(String POSITION_REMARK) {
            this.POSITION_REMARK = POSITION_REMARK;
        }

        public void setREMARK(String REMARK) {
            this.REMARK = REMARK;
        }

        public void setREPLY_TIME(String REPLY_TIME) {
            this.REPLY_TIME = REPLY_TIME;
        }

        public void setCREATE_TIME(String CREATE_TIME) {
            this.CREATE_TIME = CREATE_TIME;
        }

        public void setDEAL_RESULT(String DEAL_RESULT) {
            this.DEAL_RESULT = DEAL_RESULT;
        }

        public void setHANDLE_MEASURE(String HANDLE_MEASURE) {
            this.HANDLE_MEASURE = HANDLE_MEASURE;
        }

        public void setHANDLE_TIME(String HANDLE_TIME) {
            this.HANDLE_TIME = HANDLE_TIME;
        }

        public void setFILELIST(List<FileIdsBean> FILELIST) {
            this.FILELIST = FILELIST;
        }

        public void setACCIDENTC30TYPE(String ACCIDENTC30TYPE) {
            this.ACCIDENTC30TYPE = ACCIDENTC30TYPE;
        }

        /**
         * Static nested, so attachments can be built without an outer instance. It is a separate
         * type from FlyCheckHistoryScoreObj.FileIdsBean despite having the same fields, so a list
         * of one cannot be assigned to the other.
         */
        public static class FileIdsBean {

            private String ID;
            private String NAME;
            private String TYPE;
            /**
             * Defaults to 0 when not set, so a zero size cannot be told apart from a missing
             * value.
             */
            private int size;

            public String getID() {
                return ID;
            }

            public String getNAME() {
                return NAME;
            }

            public String getTYPE() {
                return TYPE;
            }

            public int getSize() {
                return size;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public void setTYPE(String TYPE) {
                this.TYPE = TYPE;
            }

            public void setSize(int size) {
                this.size = size;
            }
        }
    }
}
