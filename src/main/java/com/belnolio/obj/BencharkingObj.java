/*
 * Holds a list response with cmd, code, total, totalpage and a list of ValueBean rows. Accessors
 * pass each private field through unchanged and keep no link between the counts and the list. Each
 * row mixes string fields with an int rowid.
 */
package com.belnolio.obj;

import java.util.List;

/**
 *  对标
 */

public class BencharkingObj {

	private String cmd;
	private String code;
	/**
	 * Both counts default to 0 when unset, and nothing checks them against value.
	 */
	private int total;
	private int totalpage;
	private List<ValueBean> value;

	public String getCmd() {
		return cmd;
	}

	public String getCode() {
		return code;
	}

	public int getTotal() {
		return total;
	}

	public int getTotalpage() {
		return totalpage;
	}

	public List<ValueBean> getValue() {
		return value;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}

	public void setValue(List<ValueBean> value) {
		this.value = value;
	}

	/**
	 * children is a single String, so whatever it carries stays as unparsed text here; cost is
	 * also text, while rowid is the only numeric field.
	 */
	public static class ValueBean {

		private String businesstype;
		private String children;
		private String cost;
		private String id;
		private int rowid;
		private String scene;
		private String type;
		private String unit;

		public String getBusinesstype() {
			return businesstype;
		}

		public String getChildren() {
			return children;
		}

		public String getCost() {
			return cost;
		}

		public String getId() {
			return id;
		}

		public int getRowid() {
			return rowid;
		}

		public String getScene() {
			return scene;
		}

		public String getType() {
			return type;
		}

		public String getUnit() {
			return unit;
		}

		public void setBusinesstype(String businesstype) {
			this.businesstype = businesstype;
		}

		public void setChildren(String children) {
			this.children = children;
		}

		public void setCost(String cost) {
			this.cost = cost;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setRowid(int rowid) {
			this.rowid = rowid;
		}

		public void setScene(String scene) {
			this.scene = scene;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setUnit(String unit) {
			this.unit = unit;
		}
	}
}
