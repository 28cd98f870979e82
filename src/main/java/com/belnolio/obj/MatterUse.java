/*
 * Extends PageBase with a list of material use request rows.
 */
package com.belnolio.obj;

import java.util.List;

/**
 * 物料使用申请 List 实体类
 */
public class MatterUse extends PageBase {

    public List<Value> value;

    /**
     * Value is an inner class extending PageValue, so each row needs an enclosing MatterUse
     * instance to be created. All fourteen fields, coordinates included, are plain strings.
     */
    public class Value extends PageValue {

        public String id;
        public String workCode;
        public String title;
        public String creator;
        public String createTime;
        public String outwhId;
        public String outwhCode;
        public String outwhName;
        public String pkey;
        public String handlerId;
        public String taskname;
        public String taskid;
        public String lon;
        public String lat;

    }

}
