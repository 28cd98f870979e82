/*
 * Holds business-type code and name pairs in data beside a total string; createValue builds one
 * Value but does not add it to data, and total is never derived from the list size.
 */
package com.belnolio.obj;

import java.util.List;

public class HightPressureDangerBusinessType extends Base {
    public String total;
    public List<Value> data;

    public Value createValue(String busiesstype, String busiesstypename) {
        Value value = new Value();
        value.busiesstype = busiesstype;
        value.busiesstypename = busiesstypename;
        return value;
    }

    public class Value {
        public String busiesstype;
        public String busiesstypename;
    }
}
