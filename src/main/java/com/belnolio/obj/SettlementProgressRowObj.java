package com.belnolio.obj;

public class SettlementProgressRowObj {

    /**
     * orgid : 0
     * code : 0
     * regionid : 01
     * regionname : 鼓楼区
     * BUSINESSTYPE : CWHJS
     * id : 20181023-20181231CWSSgroup000003
     * businessname : 财务结算流程
     * balancetype : 0
     * taskname : 巡检测试
     * taxfeetotal : 0
     * checkstatus : 8
     * reportdate : 2018-10-23
     */

    public String orgid;
    /**
     * This per-row code is separate from the response-level code in SettlementProgressObj.
     */
    public String code;
    public String orgname;
    public String regionid;
    public String regionname;
    /**
     * The upper-case name matches the upper-case BUSINESSTYPE key in the response, so keep it as
     * spelled.
     */
    public String BUSINESSTYPE;
    public String id;
    public String businessname;
    public String balancetype;
    public String taskname;
    public String taxfeetotal;
    public String checkstatus;
    public String reportdate;
}
