/*
 * Serializable rule result with a code, description and image id.
 */
package com.belnolio.obj.pic;

import java.io.Serializable;

public class Result implements Serializable {

	public String rule_code;
	public String rule_des;
	public String image_id;
}
