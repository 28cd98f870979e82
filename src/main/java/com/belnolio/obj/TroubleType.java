/*
 * Holds code, cmd and a list of TroubleTypeObj entries, each with typename, id and rowid strings.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 故障申报类型
 */
public class TroubleType {

    public String code;
    public String cmd;
    public ArrayList<TroubleTypeObj> value;

    /**
     * A non-static inner class, so each instance needs an enclosing TroubleType instance and is
     * created as outer.new TroubleTypeObj().
     */
    public class TroubleTypeObj implements Serializable{
        public String typename;

        public String getTypename() {
            return typename;
        }

        public String getId() {
            return id;
        }

        public String getRowid() {
            return rowid;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRowid(String rowid) {
            this.rowid = rowid;
        }

        /**
         * Public fields declared after their accessors, so they can be set directly or through the
         * setters.
         */
        public String id;
        public String rowid;
    }
}
