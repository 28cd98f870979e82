/*
 * Flat work-order record; every field, including ids, the three workloads, the time limit and the
 * order type, is a String, so any numeric use needs parsing first.
 */
package com.belnolio.obj.skippingfiber;

public class OrderDetailItem {

    /**
     * 运维商ID
     */
    public String contractorId;

    /**
     * 任务描述
     */
    public String cause;

    /**
     * 审计工作量
     */
    public String auditWorkload;

    /**
     * 预估工作量
     */
    public String estimatedWorkload;

    /**
     * 回单工作量
     */
    public String receiptWorkload;

    /**
     * 创建时间
     */
    public String createTime;

    /**
     * 工单编号
     */
    public String code;

    /**
     * 地市ID
     */
    public String cityId;

    /**
     * 创建人ID
     */
    public String createName;

    /**
     * 运维商名称
     */
    public String orgName;

    /**
     * 时限
     */
    public String timeLimit;

    /**
     * 区域ID
     */
    public String regionId;

    /**
     * 工单主键ID
     */
    public String id;

    /**
     * 任务名称
     */
    public String taskName;

    /**
     * 工单标题
     */
    public String title;

    /**
     * 工单类型 1 跳纤工单 2 补录工单
     */
    public String type;
}
