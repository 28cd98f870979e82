package com.belnolio.obj;

public class AssessmentDetailsRowObj {

    public String bzid;
    public String type;
    public String title;
    public String cityname;
    public String regionname;
    public String orgname;
    public String businesstypename;
    public String score;
}
