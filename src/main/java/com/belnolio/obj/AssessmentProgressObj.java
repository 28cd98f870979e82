package com.belnolio.obj;

import java.util.List;

public class AssessmentProgressObj {

    public String code;
    public List<AssessmentProgressRowObj> value;
}
