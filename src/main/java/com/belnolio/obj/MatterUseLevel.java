/*
 * Holds one entry of five strings (id, parentId, colunmType, lable, codeValue): the same fields as
 * MaterielTypeObj, in a different order.
 */
package com.belnolio.obj;

public class MatterUseLevel {

    private String id;
    private String parentId;
    private String colunmType;
    private String lable;
    private String codeValue;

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
        // Prints the fields in declaration order, which differs from MaterielTypeObj's toString,
        // so the texts for equal values do not match. An unset field shows as 'null'.
        return "MatterUseLevel{" +
                "id='" + id + '\'' +
                ", parentId='" + parentId + '\'' +
                ", colunmType='" + colunmType + '\'' +
                ", lable='" + lable + '\'' +
                ", codeValue='" + codeValue + '\'' +
                '}';
    }
}
