/*
 * Three public string fields (checkdate, id, regionname) with no logic.
 */
package com.belnolio.obj;

public class PostInfoValue {

	public String checkdate;
	public String id;
	public String regionname;
}
