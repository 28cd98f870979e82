/*
 * Pairs a display string, lable, with a codevalue string, and prints both in toString.
 */
package com.belnolio.obj;

public class TinyPublishLevelType {

    private String lable;
    private String codevalue;

    public String getCodevalue() {
        return codevalue;
    }

    public String getLable() {
        return lable;
    }

    public void setCodevalue(String codevalue) {
        this.codevalue = codevalue;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    /**
     * Null fields show as null inside the quotes, for example lable='null'.
     */
    @Override
    public String toString() {
        return "TinyPublishLevelType{" +
                "lable='" + lable + '\'' +
                ", codevalue='" + codevalue + '\'' +
                '}';
    }
}
