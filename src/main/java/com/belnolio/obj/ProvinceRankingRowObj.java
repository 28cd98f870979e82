/*
 * Four public Strings per row; ranking and score must be parsed before they can be compared as
 * numbers.
 */
package com.belnolio.obj;

public class ProvinceRankingRowObj {

    public String cityname;
    public String orgname;
    public String ranking;
    public String score;

}
