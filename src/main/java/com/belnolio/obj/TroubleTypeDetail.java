/*
 * Holds a code and cmd string with a list of rows, each row carrying four string values as public
 * fields with matching getters and setters. Nothing here validates or converts the values, and the
 * outer class has no methods.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.ArrayList;

public class TroubleTypeDetail {

    /**
     * Because this is a non-static inner class, each row needs an enclosing TroubleTypeDetail to
     * be constructed, as outer.new TroubleTypeDetailObj().
     */
    public class TroubleTypeDetailObj implements Serializable {
        // ID,故障子类id
        public String id;
        // ROWID,故障子类rowid
        public String rowid;
        // TROUBLETYPEID,故障大类id
        public String troubletypeid;
        // TYPENAME,故障子类名称
        public String typename;

        public String getId() {
            return id;
        }

        public String getRowid() {
            return rowid;
        }

        public String getTroubletypeid() {
            return troubletypeid;
        }

        public String getTypename() {
            return typename;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRowid(String rowid) {
            this.rowid = rowid;
        }

        public void setTroubletypeid(String troubletypeid) {
            this.troubletypeid = troubletypeid;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }
    }

    public String code;
    public String cmd;
    public ArrayList<TroubleTypeDetailObj> value;
}
