/*
 * Holds one scored check entry as upper-case String fields plus a list of FileIdsBean attachments,
 * through plain getters and setters without checks. The class and its nested FileIdsBean both
 * implement Serializable, so an instance with its list can be serialized as long as the List
 * implementation can be.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

public class FlyCheckHistoryScoreObj implements Serializable {

    private String RESULT_DESC;
    private String RES_ID;
    private String CHECK_TIME;
    private String CHECK_USER_NAME;
    /**
     * SCORE is a String, so it is not range-checked and needs parsing before any arithmetic or
     * numeric sort.
     */
    private String SCORE;
    private String CHECK_USER_ID;
    /**
     * Null until setFILELIST is called; the given list is stored and returned without copying.
     */
    private List<FileIdsBean> FILELIST;

    public String getRESULT_DESC() {
        return RESULT_DESC;
    }

    public String getRES_ID() {
        return RES_ID;
    }

    public String getCHECK_TIME() {
        return CHECK_TIME;
    }

    public String getCHECK_USER_NAME() {
        return CHECK_USER_NAME;
    }

    public String getSCORE() {
        return SCORE;
    }

    public String getCHECK_USER_ID() {
        return CHECK_USER_ID;
    }

    public List<FileIdsBean> getFILELIST() {
        return FILELIST;
    }

    public void setRESULT_DESC(String RESULT_DESC) {
        this.RESULT_DESC = RESULT_DESC;
    }

    public void setRES_ID(String RES_ID) {
        this.RES_ID = RES_ID;
    }

    public void setCHECK_TIME(String CHECK_TIME) {
        this.CHECK_TIME = CHECK_TIME;
    }

    public void setCHECK_USER_NAME(String CHECK_USER_NAME) {
        this.CHECK_USER_NAME = CHECK_USER_NAME;
    }

    public void setSCORE(String SCORE) {
        this.SCORE = SCORE;
    }

    public void setCHECK_USER_ID(String CHECK_USER_ID) {
        this.CHECK_USER_ID = CHECK_USER_ID;
    }

    public void setFILELIST(List<FileIdsBean> FILELIST) {
        this.FILELIST = FILELIST;
    }

    /**
     * Same four fields as FlyCheckDangerObj's FileIdsBean, but a distinct Serializable type; size
     * defaults to 0 when unset.
     */
    public static class FileIdsBean implements Serializable {

        private String ID;
        private String NAME;
        private String TYPE;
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
