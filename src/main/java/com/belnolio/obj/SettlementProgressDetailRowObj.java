package com.belnolio.obj;

/**
 * Fee fields stay decimal strings such as "0.885" and "500.465". Use BigDecimal for sums, because
 * double arithmetic on them can drift in the last digits.
 */
public class SettlementProgressDetailRowObj {

    /**
     * approveremark : 技术验收选择1审核意见
     * approveresult : 技术验收选择1
     * otherbasefee : 0.12
     * amercefee : 10
     * peerfee : 4
     * receiptfee : 5
     * lable : 1
     * aftermaybefee : 0.08
     * basefee : 54
     * feetotal : 54.2
     */

    public String approveremark;
    public String approveresult;
    public String otherbasefee;
    public String amercefee;
    public String peerfee;
    public String receiptfee;
    public String lable;
    public String aftermaybefee;
    public String basefee;
    public String feetotal;
}
