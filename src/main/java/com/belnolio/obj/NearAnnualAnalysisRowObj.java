/*
 * One row of three strings, worknum, hismonth and allfee, all kept as unparsed text.
 */
package com.belnolio.obj;

public class NearAnnualAnalysisRowObj {

    public String worknum;
    public String hismonth;
    public String allfee;


}
