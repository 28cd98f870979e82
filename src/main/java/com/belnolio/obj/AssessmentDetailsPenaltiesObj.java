package com.belnolio.obj;

import java.util.List;

public class AssessmentDetailsPenaltiesObj {

    public String code;
    public ValueBean value;

    public static class ValueBean {

        public List<DetailsPenaltiesSubRowObj> list;
    }
}
