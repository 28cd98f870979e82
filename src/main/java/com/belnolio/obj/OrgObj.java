/*
 * Response holder pairing a code string with a list of Org entries.
 */
package com.belnolio.obj;

import java.util.List;

public class OrgObj {

	public String code;//返回结果
	public List<Org> value;
}
