/*
 * Reply wrapper holding a code and a single OrderDetailItem.
 */
package com.belnolio.obj.skippingfiber;

public class OrderDetail {

    public String code;

    public OrderDetailItem value;
}
