/*
 * Holds an analysis result as a code string plus a list of row objects.
 */
package com.belnolio.obj;

import java.util.List;

public class AnalysisByFragmentObj {

    public String code;
    public List<AnalysisByFragmentRowObj> value;

}
