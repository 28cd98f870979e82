/*
 * Carries one material detail record as five public text fields, with plain getters and setters
 * and a toString for logging. Every value, the quantity in num included, is held as a String, so
 * nothing is parsed or checked here. Fields can be read directly or through the accessors, which
 * return the same stored references.
 */
package com.belnolio.obj;

import java.io.Serializable;

/**
 * 描述: 物料详情
 *
 */
public class MaterialDetailVoObj implements Serializable {

    public String mtsId;
    public String num;
    public String unit;
    public String type;
    public String model;

    public String getModel() {
        return model;
    }

    public String getMtsId() {
        return mtsId;
    }

    public String getNum() {
        return num;
    }

    public String getType() {
        return type;
    }

    public String getUnit() {
        return unit;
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

    public void setType(String type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, and a field left unset prints as 'null', for
        // example num='null'.
        return "MaterialDetailVoObj{" +
                "mtsId='" + mtsId + '\'' +
                ", num='" + num + '\'' +
                ", unit='" + unit + '\'' +
                ", type='" + type + '\'' +
                ", model='" + model + '\'' +
                '}';
    }
}
