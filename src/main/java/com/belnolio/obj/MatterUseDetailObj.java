/*
 * Holds one detail line of a material use request as twelve private strings, with getters, setters
 * and a toString. The quantities num, actualNum and surplus are all text, so no arithmetic or
 * comparison between them happens here. Nothing enforces any relation among them, and callers must
 * parse them before computing.
 */
package com.belnolio.obj;

/**
 * 描述: 物料使用申请
 *
 */
public class MatterUseDetailObj {

    private String id;
    private String type;
    private String model;
    /**
     * businessType is free text, and no set of allowed values is checked.
     */
    private String businessType;
    /**
     * outwhCode and outwhName are stored separately, so they are not kept in step with each other.
     */
    private String outwhCode;
    private String outwhName;
    private String mtsId;
    private String unit;
    /**
     * num, actualNum and surplus have independent setters, so changing one does not update the
     * others.
     */
    private String num;
    private String deliveryId;
    private String actualNum;
    private String surplus;

    public String getActualNum() {
        return actualNum;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public String getId() {
        return id;
    }

    public String getModel() {
        return model;
    }

    public String getMtsId() {
        return mtsId;
    }

    public String getNum() {
        return num;
    }

    public String getOutwhCode() {
        return outwhCode;
    }

    public String getOutwhName() {
        return outwhName;
    }

    public String getSurplus() {
        return surplus;
    }

    public String getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public void setActualNum(String actualNum) {
        this.actualNum = actualNum;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMtsId(String mtsId) {
        this.mtsId = mtsId;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setOutwhCode(String outwhCode) {
        this.outwhCode = outwhCode;
    }

    public void setOutwhName(String outwhName) {
        this.outwhName = outwhName;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public String toString() {
        // Prints all twelve fields in declaration order inside single quotes, with null values
        // written as 'null'. For example, actualNum='null' appears until setActualNum is called.
        return "MatterUseDetailObj{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", model='" + model + '\'' +
                ", businessType='" + businessType + '\'' +
                ", outwhCode='" + outwhCode + '\'' +
                ", outwhName='" + outwhName + '\'' +
                ", mtsId='" + mtsId + '\'' +
                ", unit='" + unit + '\'' +
                ", num='" + num + '\'' +
                ", deliveryId='" + deliveryId + '\'' +
                ", actualNum='" + actualNum + '\'' +
                ", surplus='" + surplus + '\'' +
                '}';
    }
}
