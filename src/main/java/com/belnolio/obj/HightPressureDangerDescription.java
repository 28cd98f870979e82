/*
 * Holds id and name pairs in data; createValue fills a new serializable Value and returns it,
 * leaving the append to data to the caller.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

public class HightPressureDangerDescription extends Base {
    public List<Value> data;

    public Value createValue(String id, String name) {
        Value value = new Value();
        value.id = id;
        value.name = name;
        return value;
    }

    public class Value implements Serializable {
        public String id;
        public String name;
    }
}
