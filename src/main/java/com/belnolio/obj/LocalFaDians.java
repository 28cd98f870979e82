/*
 * Groups one separate LocalFaDian.Value and a list of them under an fdid.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

public class LocalFaDians implements Serializable{
    public String fdid;//隐患id
    public LocalFaDian.Value unfdValue;//未销点的数据
    public List<LocalFaDian.Value> values;
}
