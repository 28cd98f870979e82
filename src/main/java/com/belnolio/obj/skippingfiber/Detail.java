/*
 * Paged reply: code, message, string totals and a DetailItem list.
 */
package com.belnolio.obj.skippingfiber;

import java.util.List;

public class Detail {

    public String code;

    public String message;

    public String total;

    public String totalpage;
    public List<DetailItem> value;

}
