/*
 * Extends Base with a list of zytypecode/zyc30typename items, a total string and a helper that
 * builds one item.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

public class DangerC30Type extends Base{

	public List<Value> value;
	public String total;
	
	/** 创建一个专业类型项 */
	public Value createValue(String zytypecode,String zyc30typename){
		// Needs this object as the enclosing instance; the caller must add the returned item to
		// value.
		Value v = new Value();
		v.zytypecode = zytypecode;
		v.zyc30typename = zyc30typename;
		return v;
	}
	
	public class Value implements Serializable {
		public String zytypecode;
		public String zyc30typename;
	}
}
