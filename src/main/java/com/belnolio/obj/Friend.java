/*
 * Paged list of people: value holds inner Value entries, each adding ids, name, sex and mobile to
 * PageValue.
 */
package com.belnolio.obj;

import java.util.List;

public class Friend extends PageBase {
    public List<Value> value;

    public class Value extends PageValue {
        public String personid;
        public String userid;
        public String username;
        public String sex;
        public String mobile;
    }
}
