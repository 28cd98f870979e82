/*
 * Carries one list response: cmd and code strings, total and totalpage counts, and a list of
 * ValueBean rows whose fields are all strings. Each getter and setter reads or writes its private
 * field directly, with no checks and no copying, so the list returned by getValue is the same
 * object last passed to setValue. Nothing here ties total or totalpage to the size of value.
 */
package com.belnolio.obj;

import java.util.List;

/**
 *  已完成评估实体
 */

public class AssessmentYesDoObj {

	private String cmd;
	private String code;
	/**
	 * Plain ints that stay 0 until set; neither is computed from the other or from the list.
	 */
	private int total;
	private int totalpage;
	/**
	 * Stays null until setValue is called, so code that walks the rows has to handle that case.
	 */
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
	 * Static nested, so rows can be created without an outer instance; id and rownumid are strings
	 * too, so any numeric sort or comparison needs parsing first.
	 */
	public static class ValueBean {

		private String businessid;
		private String createtime;
		private String id;
		private String rownumid;
		private String tableid;
		private String taskid;
		private String taskname;
		private String time;
		private String title;

		public String getBusinessid() {
			return businessid;
		}

		public String getCreatetime() {
			return createtime;
		}

		public String getId() {
			return id;
		}

		public String getRownumid() {
			return rownumid;
		}

		public String getTableid() {
			return tableid;
		}

		public String getTaskid() {
			return taskid;
		}

		public String getTaskname() {
			return taskname;
		}

		public String getTime() {
			return time;
		}

		public String getTitle() {
			return title;
		}

		public void setBusinessid(String businessid) {
			this.businessid = businessid;
		}

		public void setCreatetime(String createtime) {
			this.createtime = createtime;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setRownumid(String rownumid) {
			this.rownumid = rownumid;
		}

		public void setTableid(String tableid) {
			this.tableid = tableid;
		}

		public void setTaskid(String taskid) {
			this.taskid = taskid;
		}

		public void setTaskname(String taskname) {
			this.taskname = taskname;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
