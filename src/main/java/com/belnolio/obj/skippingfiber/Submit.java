/*
 * Submission reply: code, message and one SubmitValue.
 */
package com.belnolio.obj.skippingfiber;

public class Submit {

    public String code;

    public String message;

    public SubmitValue value;
}
