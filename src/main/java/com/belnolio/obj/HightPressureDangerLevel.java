/*
 * Holds codevalue and lable pairs in data plus a total string; createValue only builds a Value,
 * the caller adds it to data, and total is not updated from the list size.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

public class HightPressureDangerLevel extends Base {
    public List<Value> data;
    public String total;

    public Value createValue(String codevalue, String lable) {
        Value value = new Value();
        value.codevalue = codevalue;
        value.lable = lable;
        return value;
    }

    public class Value implements Serializable {
        public String codevalue;
        public String lable;
    }
}
