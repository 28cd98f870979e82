/*
 * Nests Value lines, each a lineno with a list of Linevalue cells; both are inner classes, so each
 * instance needs an enclosing ExpenseFormObj.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

public class ExpenseFormObj extends Base {
    public List<Value> value;
    public class Value implements Serializable{
        public String lineno;
        public List<Linevalue> linevalues;
    }
    public class Linevalue implements Serializable{
        public String columnno;
        public String columnvalue;
        public String tag;
    }
}
