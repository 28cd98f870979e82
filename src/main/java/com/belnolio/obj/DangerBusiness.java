/*
 * Extends Base with a list of codevalue/lable items, a total string and a helper that builds one
 * item.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

public class DangerBusiness extends Base{

	public List<Value> value;
	public String total;
	
	/** 创建一个业务项 */
	public Value createValue(String codevalue,String lable){
		// Uses this object as the enclosing instance, since Value is inner; the item is returned
		// but not added to value.
		Value v = new Value();
		v.codevalue = codevalue;
		v.lable = lable;
		return v;
	}
	
	public class Value implements Serializable {
		public String codevalue;
		public String lable;
	}
}
