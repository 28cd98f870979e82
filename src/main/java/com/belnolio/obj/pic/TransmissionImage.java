/*
 * Serializable image-transmission reply: order id, return code and message, and a list of Results.
 */
package com.belnolio.obj.pic;

import java.io.Serializable;
import java.util.List;

public class TransmissionImage implements Serializable{

    public String trsImageOrderId;
    public String ret_code;
    public String ret_message;
	public List<Result> result;
}
