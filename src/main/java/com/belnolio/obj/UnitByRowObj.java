/*
 * Each row has six public string fields with no accessors or checks.
 */
package com.belnolio.obj;

public class UnitByRowObj {
    public String allworknum;
    public String rallfee;
    public String rationworknum;
    public String regionid;
    public String regionname;
    public String unitprice;
}
