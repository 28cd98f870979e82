/*
 * Paged reply: code, message, string totals and a JumpPointItem list.
 */
package com.belnolio.obj.skippingfiber;

import java.util.List;

public class JumpPoint {
    public String code;

    public String message;

    public String total;

    public String totalpage;

    public List<JumpPointItem> value;

}
