/*
 * Extends Base with a list of Value entries, each holding a list of Contractor and a list of
 * Template objects.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

/**
 * 描述: 巡检项
 * id 巡检模板id，后续巡检提交使用
 * major 专业
 * tableName 模板名称
 */
public class NearCheckItemObj extends Base {

    public List<Value> value;

    public class Value {
        public List<Contractor> contractor;
        public List<Template> template;
    }

    /**
     * Of the three inner classes, only Contractor implements Serializable.
     */
    public class Contractor implements Serializable{
        public String id;
        public String major;
        public String name;
    }

    public class Template {
        public String id;
        public String major;
        public String tableName;
    }


}
