package com.belnolio.obj;

import java.util.List;

public class AssessmentDetailsObj {

    public String code;
    public List<AssessmentDetailsRowObj> value;
}
