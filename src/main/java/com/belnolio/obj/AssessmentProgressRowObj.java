package com.belnolio.obj;

public class AssessmentProgressRowObj {

    public String cityname;
    public String orgname;
    public String regionname;
    public String businesstypename;
    public String statusname;
    public String stepname;
}
