/*
 * Gathers Value entries of string fields, built by createValue and appended by addValue, which
 * creates the list on first use; there is no removal, lookup, id or timestamp.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalTinyPublishObj implements Serializable {
    public List<Value> values;

    public void addValue(Value value) {
        if (values == null) {
            values = new ArrayList<Value>();
        }
        values.add(value);
    }

    /**
     * Parameter order differs from assignment order: contractorid and regionid follow codevalue
     * and filePaths comes last, so callers must pass arguments in this signature's order; each is
     * stored as given.
     */
    public Value createValue(String edit_title_str, String contactnanme_str, String contactphone_str,
                             String key_words_str,
                             String edit_evaluation_str, String edit_results_str, String auditid, String codevalue,
                             String contractorid,
                             String regionid,
                             String filePaths) {
        Value value = new Value();
        value.edit_title_str = edit_title_str;
        value.contactnanme_str = contactnanme_str;
        value.contactphone_str = contactphone_str;
        value.key_words_str = key_words_str;
        value.edit_evaluation_str = edit_evaluation_str;
        value.edit_results_str = edit_results_str;
        value.auditid = auditid;
        value.codevalue = codevalue;
        value.filePaths = filePaths;
        value.contractorid = contractorid;
        value.regionid = regionid;
        return value;
    }

    /**
     * An inner class, so entries are created through an instance, as createValue does.
     */
    public class Value implements Serializable {
        public String edit_title_str;// 主题
        public String contactnanme_str;// 联系人
        public String contactphone_str;// 联系电话
        public String key_words_str;// 关键字
        public String edit_evaluation_str;// 描述
        public String edit_results_str;// 处理情况
        public String auditid;// 模板ID
        public String codevalue;// 稿件类型
        /**
         * A single String rather than a list, unlike the file fields of the other Local entry
         * types.
         */
        public String filePaths;//文件地址
        public String contractorid;// 专业下发处ID
        public String regionid;// PROJ_REGION_ID
    }
}
