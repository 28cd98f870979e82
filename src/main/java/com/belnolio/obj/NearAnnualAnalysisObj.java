/*
 * Wraps a code with a list of NearAnnualAnalysisRowObj rows.
 */
package com.belnolio.obj;

import java.util.List;

/**
 * 注释：附近地图-代办详情-近一年运维工单-统计分析
 */
public class NearAnnualAnalysisObj {

    public String code;
    public List<NearAnnualAnalysisRowObj> value;

}
