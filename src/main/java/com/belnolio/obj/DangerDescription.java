/*
 * Extends Base with a list of id/danger description pairs and a helper that builds one pair.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

/**
 *  此类用于：返回信息
 */

public class DangerDescription extends Base {

	public List<Value> value;

	/** 隐患具体描述 */
	public Value createValue(String id,String danger){
		// Builds an item bound to this instance and returns it without adding it to value.
		Value v = new Value();
		v.id = id;
		v.danger = danger;
		return v;
	}

	public class Value implements Serializable {
		public String id;
		public String danger;
	}
}
