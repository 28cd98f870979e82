/*
 * Extends Base with a list of level items, a total string and a helper that builds one item.
 */
package com.belnolio.obj;

import java.util.List;

public class DangerLevel extends Base{

	public List<Value> value;
	public String total;
	
	/** 创建一个隐患等级项 */
	public Value createValue(String id,String levelName){
		// Fills only id and levelName; businessType and businessTypeName stay null.
		Value v = new Value();
		v.id = id;
		v.levelName = levelName;
		return v;
	}
	
	public class Value {
		public String id;
		public String businessType;
		public String businessTypeName;
		public String levelName;
	}
}
