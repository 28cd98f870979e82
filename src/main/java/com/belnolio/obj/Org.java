package com.belnolio.obj;

/**
 * Unit code and name pair; either field may be null.
 */
public class Org {

	public String orgid;//单位编码
	public String orgname;//单位名称
}
