/*
 * Collects Value entries of score, description, resource and file strings; createValue only builds
 * an entry, and addValue appends it, creating the list on first use.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalFlyCheckScore implements Serializable {
    public List<Value> values;

    public void addValue(Value value) {
        if (values == null) {
            values = new ArrayList<Value>();
        }
        values.add(value);
    }

    public Value createValue(String score, String resultDesc, String resId, String resName, String fileId) {
        Value value = new Value();
        value.score = score;
        value.resultDesc = resultDesc;
        value.resId = resId;
        value.resName = resName;
        value.fileId = fileId;
        return value;
    }

    /**
     * Carries no id or creation time, so entries differ only by their field values and their
     * position in values.
     */
    public class Value implements Serializable {
        public String score;// 扣分值
        public String resultDesc;// 描述
        public String resId;// 标准id
        public String resName;// 标准名
        public String fileId;// 文件id
    }
}
