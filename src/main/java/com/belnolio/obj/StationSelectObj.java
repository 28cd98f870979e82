/*
 * Holds one selectable station entry, an id and a name, both as text. It is Serializable, and
 * toString quotes each field, so a null id prints as id='null'.
 */
package com.belnolio.obj;

import java.io.Serializable;

public class StationSelectObj implements Serializable{


    /**
     * id : 1
     * stationname : 停运
     */

    private String id;
    private String stationname;

    public String getId() {
        return id;
    }

    public String getStationname() {
        return stationname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStationname(String stationname) {
        this.stationname = stationname;
    }

    @Override
    public String toString() {
        return "StationSelectObj{" +
                "id='" + id + '\'' +
                ", stationname='" + stationname + '\'' +
                '}';
    }
}
