/*
 * Holds a resource query result: cmd, code and a list of ValueBean groups with name, id and
 * completion status, plus public location and ability fields.
 */
package com.belnolio.obj;

import java.util.List;

/**
 * 安维资源
 */

public class AnciResourceObj {

    /**
     * cmd : resoursemodify_query
     * code : 1
     * value : [{"name":"公网资源一组","id":"1"},{"name":"资源二组","id":"1"},{"name":"公网资源","id":"25","completeStatus":"0"}]
     */


    public String abilityType;
    private String cmd;
    private String code;
    /**
     * Null until setValue is called; getValue returns it unchanged.
     */
    private List<ValueBean> value;

    public String getCmd() {
        return cmd;
    }

    public String getCode() {
        return code;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * In the sample above, some entries lack completeStatus and two share an id, so neither field
     * can be assumed present or unique.
     */
    public static class ValueBean {
        /**
         * name : 公网资源一组
         * id : 1
         * completeStatus : 0
         */

        private String name;
        private String id;
        private String completeStatus;
        /**
         * lat, lon and distance are public text fields with no accessors and are read and written
         * directly; nothing here parses them as numbers.
         */
        public String lat;
        public String lon;
        public String abilityType;
        public String distance;

        public String getCompleteStatus() {
            return completeStatus;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setCompleteStatus(String completeStatus) {
            this.completeStatus = completeStatus;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
