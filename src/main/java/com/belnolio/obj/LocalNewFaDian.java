/*
 * Holds an id and a list of LocalFaDians groups: addValue appends, creating the list on first use,
 * getValueById finds the first group with a matching fdid, and removeValueById deletes it.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalNewFaDian implements Serializable {
    public String id;// 警务id
    public List<LocalFaDians> values;

    public void addValue(LocalFaDians value) {
        if (values == null) {
            values = new ArrayList<LocalFaDians>();
        }
        values.add(value);
    }

    // 按 fdid 查找，未找到返回 null
    public LocalFaDians getValueById(String id) {
        if (this.values != null) {
            for (LocalFaDians value : this.values) {
                if (id.equals(value.fdid)) {
                    return value;
                }
            }
        }
        return null;
    }

    // 删除第一条 fdid 匹配的记录
    public void removeValueById(String id) {
        if (this.values != null) {
            for (LocalFaDians value : this.values) {
                if (id.equals(value.fdid)) {
                    this.values.remove(value);
                    return;
                }
            }
        }
    }
}
