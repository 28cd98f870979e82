/*
 * Paged reply: code, message, string totals and a PointAddItem list.
 */
package com.belnolio.obj.skippingfiber;

import java.util.List;

public class PointAdd {

    public String code;

    public String message;

    public String total;

    public String totalpage;

    public List<PointAddItem> value;
}
