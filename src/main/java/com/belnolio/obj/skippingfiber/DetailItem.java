/*
 * One segment between an A side and a Z side of an order, with hop and jump counts at the
 * estimated, receipt and audit stages, all held as strings.
 */
package com.belnolio.obj.skippingfiber;

public class DetailItem {

    public String auditHopCount;//审核跳数
    public String auditJumpNum;//审核跳纤段数
    public String estimatedHopCount;//取预估跳数
    public String estimatedJumpNum;//取预估跳纤段数
    public String id;

    public String orderId;


    public String sideAId;

    public String sideAName;

    public String sideZId;

    public String sideZName;

    public String status;//0 已审核 1未审核
    public String receiptHopCount;//回单跳数
    public String receiptJumpNum;//回单跳纤段数
}
