/*
 * Pairs a code string with a list of UnitByRowObj rows and has no methods.
 */
package com.belnolio.obj;

import java.util.List;

public class UnitByObj {
    public String code;
    public List<UnitByRowObj> value;
}
