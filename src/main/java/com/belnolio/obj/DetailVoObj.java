/*
 * Pairs an mtsId with a num, both Strings reachable through public fields or the accessors; num
 * stays text, so "3" prints as num='3' in toString.
 */
package com.belnolio.obj;

import java.io.Serializable;

public class DetailVoObj implements Serializable {
    public String mtsId;
    public String num;

    public String getMtsId() {
        return mtsId;
    }

    public String getNum() {
        return num;
    }

    public void setMtsId(String mtsId) {
        this.mtsId = mtsId;
    }

    public void setNum(String num) {
        this.num = num;
    }

    @Override
    public String toString() {
        return "{" +
                "mtsId='" + mtsId + '\'' +
                ", num='" + num + '\'' +
                '}';
    }
}
