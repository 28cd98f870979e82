/*
 * Paged list response: code, total and totalpage strings plus PostListValue rows.
 */
package com.belnolio.obj;

import java.util.List;

public class PostListInfo {

	public String code;
	public String total;
	public String totalpage;
	public List<PostListValue> value;
}
