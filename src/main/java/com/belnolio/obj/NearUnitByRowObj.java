/*
 * One row of six strings, where unitprice is stored as given rather than computed from the other
 * fields.
 */
package com.belnolio.obj;

public class NearUnitByRowObj {

    public String regionid;
    public String regionname;
    public String rallfee;
    public String rationworknum;
    public String unitprice;
    public String allworknum;



}
