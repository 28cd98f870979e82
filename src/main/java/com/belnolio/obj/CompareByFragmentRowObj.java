/*
 * One row of four public strings: region id and name, workload and allfee.
 */
package com.belnolio.obj;

/**
 *
 * 绩效报表——分片对比表
 * 查询规则
 */
public class CompareByFragmentRowObj {

    public String regionid;
    public String regionname;
    public String workload;
    public String allfee;
}
