/*
 * Holds one row of a report list: eighteen string fields named in upper case, each with a matching
 * getter and setter, plus a toString that prints every field in declaration order. The class is
 * Serializable, and since every field is a string, the whole object can be serialized as it
 * stands. Scores, weighting, dates and coded values such as ORG, TTYPE and STATE are all kept as
 * text, so sorting or arithmetic on them needs parsing first.
 */
package com.belnolio.obj;

import java.io.Serializable;

public class KaoHeBaoGaoDetailList implements Serializable{
    private String ID; //主键
    private String TITLE; //名称
    private String TABLE_ID; //表id
    private String YEAR_MONTH; //年月
    private String BUSINESSTYPENAME; //评价专业
    private String ORGNAME; //网络归属
    private String TABLE_NAME; //表名
    private String CREATER; //填报人
    private String CITY_SCORE_REAL_DIS; //得分
    /**
     * Coded as text, "1" to "4" per its comment, so comparisons must be string comparisons such as
     * "2".equals(getORG()).
     */
    private String ORG; //组织级别:1省级2市级3地级4县级
    private String REGION; //区域:行政区划
    private String BTYPE; //专业类型
    private String TTYPE; //报表类型:1月 2季
    private String CREATE_DATE_DIS; //创建时间
    private String CITY_SCORE_DIS; //上级得分
    private String WEIGHTING; //权重
    private String SCORE_DIS; //自评分
    /**
     * Compared as the strings "0" and "1"; nothing here stops other values from being set.
     */
    private String STATE; //状态 0保存 1提交

    /**
     * Accessor names repeat each field name verbatim after get or set, underscores and upper case
     * included, such as getCITY_SCORE_DIS.
     */
    public String getBTYPE() {
        return BTYPE;
    }

    public String getBUSINESSTYPENAME() {
        return BUSINESSTYPENAME;
    }

    public String getCITY_SCORE_DIS() {
        return CITY_SCORE_DIS;
    }

    public String getCITY_SCORE_REAL_DIS() {
        return CITY_SCORE_REAL_DIS;
    }

    public String getCREATER() {
        return CREATER;
    }

    public String getCREATE_DATE_DIS() {
        return CREATE_DATE_DIS;
    }

    public String getID() {
        return ID;
    }

    public String getORG() {
        return ORG;
    }

    public String getORGNAME() {
        return ORGNAME;
    }

    public String getREGION() {
        return REGION;
    }

    public String getSCORE_DIS() {
        return SCORE_DIS;
    }

    public String getSTATE() {
        return STATE;
    }

    public String getTABLE_ID() {
        return TABLE_ID;
    }

    public String getTABLE_NAME() {
        return TABLE_NAME;
    }

    public String getTITLE() {
        return TITLE;
    }

    public String getTTYPE() {
        return TTYPE;
    }

    public String getWEIGHTING() {
        return WEIGHTING;
    }

    public String getYEAR_MONTH() {
        return YEAR_MONTH;
    }

    public void setBTYPE(String BTYPE) {
        this.BTYPE = BTYPE;
    }

    public void setBUSINESSTYPENAME(String BUSINESSTYPENAME) {
        this.BUSINESSTYPENAME = BUSINESSTYPENAME;
    }

    public void setCITY_SCORE_DIS(String CITY_SCORE_DIS) {
        this.CITY_SCORE_DIS = CITY_SCORE_DIS;
    }

    public void setCITY_SCORE_REAL_DIS(String CITY_SCORE_REAL_DIS) {
        this.CITY_SCORE_REAL_DIS = CITY_SCORE_REAL_DIS;
    }

    public void setCREATER(String CREATER) {
        this.CREATER = CREATER;
    }

    public void setCREATE_DATE_DIS(String CREATE_DATE_DIS) {
        this.CREATE_DATE_DIS = CREATE_DATE_DIS;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setORG(String ORG) {
        this.ORG = ORG;
    }

    public void setORGNAME(String ORGNAME) {
        this.ORGNAME = ORGNAME;
    }

    public void setREGION(String REGION) {
        this.REGION = REGION;
    }

    public void setSCORE_DIS(String SCORE_DIS) {
        this.SCORE_DIS = SCORE_DIS;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }

    public void setTABLE_ID(String TABLE_ID) {
        this.TABLE_ID = TABLE_ID;
    }

    public void setTABLE_NAME(String TABLE_NAME) {
        this.TABLE_NAME = TABLE_NAME;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public void setTTYPE(String TTYPE) {
        this.TTYPE = TTYPE;
    }

    public void setWEIGHTING(String WEIGHTING) {
        this.WEIGHTING = WEIGHTING;
    }

    public void setYEAR_MONTH(String YEAR_MONTH) {
        this.YEAR_MONTH = YEAR_MONTH;
    }

    @Override
    public String toString() {
        // String concatenation turns a null field into the text null inside the quotes, so a fresh
        // row prints ID='null', TITLE='null' and so on through STATE='null'.
        return "KaoHeBaoGaoDetailList{" +
                "ID='" + ID + '\'' +
                ", TITLE='" + TITLE + '\'' +
                ", TABLE_ID='" + TABLE_ID + '\'' +
                ", YEAR_MONTH='" + YEAR_MONTH + '\'' +
                ", BUSINESSTYPENAME='" + BUSINESSTYPENAME + '\'' +
                ", ORGNAME='" + ORGNAME + '\'' +
                ", TABLE_NAME='" + TABLE_NAME + '\'' +
                ", CREATER='" + CREATER + '\'' +
                ", CITY_SCORE_REAL_DIS='" + CITY_SCORE_REAL_DIS + '\'' +
                ", ORG='" + ORG + '\'' +
                ", REGION='" + REGION + '\'' +
                ", BTYPE='" + BTYPE + '\'' +
                ", TTYPE='" + TTYPE + '\'' +
                ", CREATE_DATE_DIS='" + CREATE_DATE_DIS + '\'' +
                ", CITY_SCORE_DIS='" + CITY_SCORE_DIS + '\'' +
                ", WEIGHTING='" + WEIGHTING + '\'' +
                ", SCORE_DIS='" + SCORE_DIS + '\'' +
                ", STATE='" + STATE + '\'' +
                '}';
    }
}
