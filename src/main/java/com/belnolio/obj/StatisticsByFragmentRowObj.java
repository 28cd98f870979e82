/*
 * One statistics row of public string fields. Only orgid, regionid and regionname appear in the
 * sample, so the others stay null unless assigned.
 */
package com.belnolio.obj;

public class StatisticsByFragmentRowObj {

    /**
     * orgid : 0
     * regionid : 01
     * regionname : 鼓楼区
     */

    public String orgid;
    public String orgname;
    public String regionid;
    public String regionname;
    public String workcount;
    public String allfee;
    public String lable;
    public String codevalue;
}
