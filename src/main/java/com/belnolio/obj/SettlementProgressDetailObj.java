/*
 * Holds a result code and a list of settlement detail rows (SettlementProgressDetailRowObj) in
 * public fields, with no accessors or logic. In the sample each row carries its fee amounts as
 * strings.
 */
package com.belnolio.obj;

import java.util.List;

public class SettlementProgressDetailObj {

    /**
     * code : 0
     * value : [{"approveremark":"技术验收选择1审核意见","approveresult":"技术验收选择1","otherbasefee":"0.12","amercefee":"10","peerfee":"4","receiptfee":"5","lable":"1","aftermaybefee":"0.08","basefee":"54","feetotal":"54.2"},{"approveremark":"技术验收选择2审核意见","approveresult":"技术验收选择2","otherbasefee":"0.15","amercefee":"100","peerfee":"40","receiptfee":"50","lable":"2","aftermaybefee":"0.885","basefee":"500","feetotal":"500.465"}]
     */

    public String code;
    /**
     * Public and null until assigned.
     */
    public List<SettlementProgressDetailRowObj> value;
}
