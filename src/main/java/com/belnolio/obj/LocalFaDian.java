/*
 * Holds an id and Value entries, each an id, before and after photo path lists and a creation
 * stamp, built by createValue, appended by addValue and dropped by removeValueById.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocalFaDian implements Serializable {
	public String id;// 隐患id
	public List<Value> values;

	public void addValue(Value value) {
		if (values == null) {
			values = new ArrayList<Value>();
		}
		values.add(value);
	}

	/**
	 * Keeps the given lists without copying, so later edits to them show in the entry.
	 */
	public Value createValue(String id, List<String> beforePhotoPathlist, List<String> afterPhotoPathlist) {
		Value value = new Value();
		value.id = id;
		value.beforePhotoPathlist = beforePhotoPathlist;
		value.afterPhotoPathlist = afterPhotoPathlist;
		return value;
	}

	// 删除第一条 id 匹配的记录
	public void removeValueById(String id) {
		if (this.values != null) {
			// Returns right after the removal so iteration never resumes on the changed list; a
			// null id throws NullPointerException.
			for (Value value : this.values) {
				if (id.equals(value.id)) {
					this.values.remove(value);
					return;
				}
			}
		}
	}

	public class Value implements Serializable {
		public String id;// 上报时的唯一标识
		public List<String> beforePhotoPathlist;// 修复前
		public List<String> afterPhotoPathlist;// 修复后
		public String createTime;// 创建时间

		public Value() {
			resetTime();
		}

		public void resetTime() {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date now = new Date();
			createTime = format.format(now);
		}
	}
}
