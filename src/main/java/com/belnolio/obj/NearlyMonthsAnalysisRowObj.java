/*
 * One row pairing allfee with balancemonth, both kept as strings.
 */
package com.belnolio.obj;

public class NearlyMonthsAnalysisRowObj {

    public String allfee;
    public String balancemonth;


}
