package com.belnolio.obj;

public class AnnualAnalysisRowObj {

    public String regionname;
    public String allfee;
    public String worknum;
}
