package com.belnolio.obj;

import java.util.List;

public class AnnualAnalysisObj {

    public String code;
    public List<AnnualAnalysisRowObj> value;
}
