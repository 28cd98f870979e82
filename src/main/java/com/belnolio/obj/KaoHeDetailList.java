/*
 * Models one project name with a list of SubprosBean entries, each a flat record of string fields
 * plus one list of unknown element type. Every getter returns the stored reference and every
 * setter replaces it without checks or copies, so a list handed to setSubpros stays shared with
 * the caller. The outer toString prints the list, which in turn prints each entry through
 * SubprosBean.toString.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

public class KaoHeDetailList implements Serializable {
    private String projectname;

    /**
     * Null until setSubpros is called, and getSubpros returns it unchanged, so callers must check
     * for null before iterating.
     */
    private List<SubprosBean> subpros;

    public String getProjectname() {
        return projectname;
    }

    public List<SubprosBean> getSubpros() {
        return subpros;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public void setSubpros(List<SubprosBean> subpros) {
        this.subpros = subpros;
    }

    @Override
    public String toString() {
        // A null projectname prints as 'null' inside quotes and a null subpros prints as a bare
        // null; a non-null list is rendered by its own toString, which calls toString on each
        // element.
        return "KaoHeDetailList{" +
                "projectname='" + projectname + '\'' +
                ", subpros=" + subpros +
                '}';
    }

    /**
     * Static nested, so an entry needs no outer KaoHeDetailList to be created or serialized. Each
     * accessor keeps the upper-case name, as in getTABLE_ID, so JavaBean introspection reports the
     * property as TABLE_ID unchanged, because a name whose first two letters are capitals is not
     * lower-cased.
     */
    public static class SubprosBean implements Serializable {
        private String ID;
        private String TABLE_ID;
        private String ITEM_ID;
        private String ITEM_NAME;
        private String LV;
        private String CID;
        private String CHILDCOUNT;
        private String NAME;
        private String DEMAND_DESC;
        private String EVALUATION_CRITERION;
        private String BENCHMARK_VALUE;
        private String CHALLENGE_VALUE;
        /**
         * Like CHILDCOUNT, SCORE and the benchmark and challenge values, this is a String, so any
         * arithmetic needs the caller to parse it and to handle null or non-numeric text.
         */
        private String WEIGHT;
        private String CONTENTID;
        private String SCORE;
        private String RATING_DESC;
        /**
         * With a wildcard type, callers can read elements only as Object and can add nothing but
         * null; the setter accepts a list of any element type.
         */
        private List<?> ITEMNAMELIST;

        public String getID() {
            return ID;
        }

        public String getTABLE_ID() {
            return TABLE_ID;
        }

        public String getITEM_ID() {
            return ITEM_ID;
        }

        public String getITEM_NAME() {
            return ITEM_NAME;
        }

        public String getLV() {
            return LV;
        }

        public String getCID() {
            return CID;
        }

        public String getCHILDCOUNT() {
            return CHILDCOUNT;
        }

        public String getNAME() {
            return NAME;
        }

        public String getDEMAND_DESC() {
            return DEMAND_DESC;
        }

        public String getEVALUATION_CRITERION() {
            return EVALUATION_CRITERION;
        }

        public String getBENCHMARK_VALUE() {
            return BENCHMARK_VALUE;
        }

        public String getCHALLENGE_VALUE() {
            return CHALLENGE_VALUE;
        }

        public String getWEIGHT() {
            return WEIGHT;
        }

        public String getCONTENTID() {
            return CONTENTID;
        }

        public String getSCORE() {
            return SCORE;
        }

        public String getRATING_DESC() {
            return RATING_DESC;
        }

        public List<?> getITEMNAMELIST() {
            return ITEMNAMELIST;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setTABLE_ID(String TABLE_ID) {
            this.TABLE_ID = TABLE_ID;
        }

        public void setITEM_ID(String ITEM_ID) {
            this.ITEM_ID = ITEM_ID;
        }

        public void setITEM_NAME(String ITEM_NAME) {
            this.ITEM_NAME = ITEM_NAME;
        }

        public void setLV(String LV) {
            this.LV = LV;
        }

        public void setCID(String CID) {
            this.CID = CID;
        }

        public void setCHILDCOUNT(String CHILDCOUNT) {
            this.CHILDCOUNT = CHILDCOUNT;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public void setDEMAND_DESC(String DEMAND_DESC) {
            this.DEMAND_DESC = DEMAND_DESC;
        }

        public void setEVALUATION_CRITERION(String EVALUATION_CRITERION) {
            this.EVALUATION_CRITERION = EVALUATION_CRITERION;
        }

        public void setBENCHMARK_VALUE(String BENCHMARK_VALUE) {
            this.BENCHMARK_VALUE = BENCHMARK_VALUE;
        }

        public void setCHALLENGE_VALUE(String CHALLENGE_VALUE) {
            this.CHALLENGE_VALUE = CHALLENGE_VALUE;
        }

        public void setWEIGHT(String WEIGHT) {
            this.WEIGHT = WEIGHT;
        }

        public void setCONTENTID(String CONTENTID) {
            this.CONTENTID = CONTENTID;
        }

        public void setSCORE(String SCORE) {
            this.SCORE = SCORE;
        }

        public void setRATING_DESC(String RATING_DESC) {
            this.RATING_DESC = RATING_DESC;
        }

        public void setITEMNAMELIST(List<?> ITEMNAMELIST) {
            this.ITEMNAMELIST = ITEMNAMELIST;
        }

        @Override
        public String toString() {
            // Six fields and the list are printed without quotes, so a WEIGHT holding 5 prints as
            // WEIGHT=5 while a NAME holding 5 prints as NAME='5'; a null prints as the word null
            // in both styles.
            return "SubprosBean{" +
                    "ID='" + ID + '\'' +
                    ", TABLE_ID='" + TABLE_ID + '\'' +
                    ", ITEM_ID='" + ITEM_ID + '\'' +
                    ", ITEM_NAME='" + ITEM_NAME + '\'' +
                    ", LV=" + LV +
                    ", CID='" + CID + '\'' +
                    ", CHILDCOUNT=" + CHILDCOUNT +
                    ", NAME='" + NAME + '\'' +
                    ", DEMAND_DESC='" + DEMAND_DESC + '\'' +
                    ", EVALUATION_CRITERION='" + EVALUATION_CRITERION + '\'' +
                    ", BENCHMARK_VALUE=" + BENCHMARK_VALUE +
                    ", CHALLENGE_VALUE=" + CHALLENGE_VALUE +
                    ", WEIGHT=" + WEIGHT +
                    ", CONTENTID='" + CONTENTID + '\'' +
                    ", SCORE=" + SCORE +
                    ", RATING_DESC='" + RATING_DESC + '\'' +
                    ", ITEMNAMELIST=" + ITEMNAMELIST +
                    '}';
        }
    }
}
