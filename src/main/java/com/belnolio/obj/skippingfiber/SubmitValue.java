/*
 * Submission result with ids, order number, status, creator, creation time and owning side.
 */
package com.belnolio.obj.skippingfiber;

public class SubmitValue {

    public String creator;
    public String createTime;
    public String detailsId;
    public String id;
    public String orderId;
    public String orderNum;
    public String status;
    public String sideId;

    public String sideName;

}
