/*
 * Temporarily holds one material submission: a quantity and a condition as text, plus a photo flag
 * that stays false until setHavePhoto is called.
 */
package com.belnolio.obj;

/**
 * 描述: 物料提交临时暂存实体类
 *
 */
public class MaterialPutBarObj {

    private String num;

    private String cond;

    /**
     * 是否含照片
     */
    private boolean havePhoto;

    public String getCond() {
        return cond;
    }

    public String getNum() {
        return num;
    }

    public boolean isHavePhoto() {
        return havePhoto;
    }

    public void setCond(String cond) {
        this.cond = cond;
    }

    public void setHavePhoto(boolean havePhoto) {
        this.havePhoto = havePhoto;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
