/*
 * Holds a code and a list of codevalue/lable pairs; the fields are public and also reachable
 * through getters and setters that touch the same fields.
 */
package com.belnolio.obj;

import java.util.List;

/**
 * 业务类型返回值
 */

public class BusinesstypeObj {

	public String code;
	public List<ValueBean> value;

	public String getCode() {
		return code;
	}

	public List<ValueBean> getValue() {
		return value;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setValue(List<ValueBean> value) {
		this.value = value;
	}

	/**
	 * The property keeps the spelling lable, and its getter and setter names follow it.
	 */
	public static class ValueBean {

		private String codevalue;
		private String lable;

		public String getCodevalue() {
			return codevalue;
		}

		public String getLable() {
			return lable;
		}

		public void setCodevalue(String codevalue) {
			this.codevalue = codevalue;
		}

		public void setLable(String lable) {
			this.lable = lable;
		}
	}
}
