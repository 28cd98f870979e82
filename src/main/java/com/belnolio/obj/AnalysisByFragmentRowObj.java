/*
 * One row of analysis output, with every field, including workload and fee, kept as text.
 */
package com.belnolio.obj;

/**
 * 分析结果返回数据
 *
 */

public class AnalysisByFragmentRowObj {

    public String codevalue;
    public String regionname;
    public String orgname;
    public String workload;
    public String allfee;
    public String regionid;
    public String orgid;
    public String lable;
}
