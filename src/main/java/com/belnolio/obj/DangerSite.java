/*
 * Carries a public list of Value records, each made of seven station strings. createValue fills a
 * new Value from its arguments but does not add it to the list, so callers must put it there
 * themselves.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

/**
 * 隐患点
 */
public class DangerSite extends PageBase implements Serializable {
    public List<Value> value;

    /**
     * Must be called on a DangerSite instance because Value is an inner class bound to it; each
     * argument is assigned to its field unparsed, so lon and lat stay text.
     */
    public Value createValue(String stationid,String stationname,String stationaddr,String stationlon,String stationlat,String stationorgid,String stationregionid){
        Value value = new Value();
        value.stationid = stationid;
        value.stationname = stationname;
        value.stationaddr = stationaddr;
        value.stationlon = stationlon;
        value.stationlat = stationlat;
        value.stationorgid = stationorgid;
        value.stationregionid = stationregionid;

        return value;
    }
    public class Value extends PageValue implements Serializable{
        public String stationid;
        public String stationname;
        public String stationaddr;
        public String stationlon;
        public String stationlat;
        public String stationorgid;
        public String stationregionid;

        /**
         * Prints only the seven fields declared here, each quoted, for example stationid='S1'.
         */
        @Override
        public String toString() {
            return "Value{" +
                    "stationid='" + stationid + '\'' +
                    ", stationname='" + stationname + '\'' +
                    ", stationaddr='" + stationaddr + '\'' +
                    ", stationlon='" + stationlon + '\'' +
                    ", stationlat='" + stationlat + '\'' +
                    ", stationorgid='" + stationorgid + '\'' +
                    ", stationregionid='" + stationregionid + '\'' +
                    '}';
        }
    }
}
