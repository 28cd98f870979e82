/*
 * Wraps a code with a list of NearlyMonthsAnalysisRowObj rows.
 */
package com.belnolio.obj;

import java.util.List;

/**
 * 注释：附近地图-代办详情-近几月统计分析
 */
public class NearlyMonthsAnalysisObj {

    public String code;
    public List<NearlyMonthsAnalysisRowObj> value;

}
