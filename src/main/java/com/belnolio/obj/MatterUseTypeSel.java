/*
 * Extends Base with a total and a list of type rows.
 */
package com.belnolio.obj;

import java.util.List;

/**
 * 描述: 物料使用申请类型
 */
public class MatterUseTypeSel extends Base {

    public String total;
    public List<Value> value;

    /**
     * Fills only id and levelName, leaving businessType and businessTypeName null, and the row is
     * not added to value.
     */
    public Value createValue(String id, String levelName){
        Value value = new Value();
        value.id = id;
        value.levelName = levelName;
        return value;
    }

    public class Value {
        public String id;
        public String levelName;
        public String businessType;
        public String businessTypeName;
    }
}
