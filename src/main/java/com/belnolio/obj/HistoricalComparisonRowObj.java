/*
 * One comparison row of city, org, month and score, all strings.
 */
package com.belnolio.obj;

public class HistoricalComparisonRowObj {
    public String cityname;
    public String orgname;
    public String month;
    public String score;
}
