/*
 * Holds one material type entry as five independent strings with getters, setters and a toString.
 * Nothing validates or links the values.
 */
package com.belnolio.obj;

/**
 * 描述: 物料类型实体类
 *
 */

public class MaterielTypeObj {

    private String id;
    private String codeValue;
    private String lable;
    private String colunmType;
    private String parentId;

    public String getCodeValue() {
        return codeValue;
    }

    public String getColunmType() {
        return colunmType;
    }

    public String getId() {
        return id;
    }

    public String getLable() {
        return lable;
    }

    public String getParentId() {
        return parentId;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public void setColunmType(String colunmType) {
        this.colunmType = colunmType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public String toString() {
        // Each field is printed in single quotes in declaration order, so an unset field appears
        // as 'null', for example parentId='null' when setParentId was never called.
        return "MaterielTypeObj{" +
                "id='" + id + '\'' +
                ", codeValue='" + codeValue + '\'' +
                ", lable='" + lable + '\'' +
                ", colunmType='" + colunmType + '\'' +
                ", parentId='" + parentId + '\'' +
                '}';
    }
}
