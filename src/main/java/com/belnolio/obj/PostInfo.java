/*
 * Pairs a result code with a single PostInfoValue, not a list.
 */
package com.belnolio.obj;

public class PostInfo {

	public String code;
	public PostInfoValue value;
}
