/*
 * Carries a list of point records in data, each a Value of twenty-three String fields. createValue
 * copies its arguments one-to-one into a new Value and returns it without touching data, so
 * callers append the result themselves. No field is typed beyond String, so coordinates, order and
 * times all need parsing before numeric or date use.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

public class HightPressureDangerSourceObj extends Base {
    public List<Value> data;

    /**
     * Parameters follow Value's field declaration order exactly and are all Strings, so the
     * compiler cannot catch a swapped pair: passing the latitude in the lon slot compiles and
     * stores the point reversed. A field added to Value needs a parameter at the same place.
     */
    public Value createValue(String regionid, String orgid, String pointtypeid, String orgname, String routeid,
                             String lon, String patrolid, String creatorid, String patrolname,
                             String maintenanceid, String lineid, String status, String regionname,
                             String lineorder, String creatorname, String pointname, String pointtypename,
                             String id, String iskeypoint, String createtime, String maintenancename,
                             String lat, String pointdesc) {
        Value value = new Value();
        value.regionid = regionid;
        value.orgid = orgid;
        value.pointtypeid = pointtypeid;
        value.orgname = orgname;
        value.routeid = routeid;
        value.lon = lon;
        value.patrolid = patrolid;
        value.creatorid = creatorid;
        value.patrolname = patrolname;
        value.maintenanceid = maintenanceid;
        value.lineid = lineid;
        value.status = status;
        value.regionname = regionname;
        value.lineorder = lineorder;
        value.creatorname = creatorname;
        value.pointname = pointname;
        value.pointtypename = pointtypename;
        value.id = id;
        value.iskeypoint = iskeypoint;
        value.createtime = createtime;
        value.maintenancename = maintenancename;
        value.lat = lat;
        value.pointdesc = pointdesc;
        return value;
    }

    /**
     * Value is a non-static inner class, so an instance needs an enclosing object, which
     * createValue supplies; Java serialization of a Value also writes that hidden reference to the
     * enclosing instance.
     */
    public class Value implements Serializable {
        public String regionid;
        public String orgid;
        public String pointtypeid;
        public String orgname;
        public String routeid;
        public String lon;
        public String patrolid;
        public String creatorid;
        public String patrolname;
        public String maintenanceid;
        public String lineid;
        public String status;
        public String regionname;
        /**
         * lineorder is text, so sorting points by it as a String puts "10" before "9"; parse it
         * before ordering a line.
         */
        public String lineorder;
        public String creatorname;
        public String pointname;
        public String pointtypename;
        public String id;
        public String iskeypoint;
        /**
         * createtime has no enforced format here; whatever string was passed in is kept and
         * returned unchanged.
         */
        public String createtime;
        public String maintenancename;
        public String lat;
        public String pointdesc;
    }
}
