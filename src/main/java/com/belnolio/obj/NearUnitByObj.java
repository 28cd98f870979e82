/*
 * Wraps a code with a list of NearUnitByRowObj rows.
 */
package com.belnolio.obj;

import java.util.List;

public class NearUnitByObj {

    public String code;
    public List<NearUnitByRowObj> value;

}
