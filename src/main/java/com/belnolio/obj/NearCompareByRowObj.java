/*
 * One row of allfee, workload and datamonth, all kept as strings.
 */
package com.belnolio.obj;

public class NearCompareByRowObj {

    public String allfee;
    public String workload;
    public String datamonth;


}
