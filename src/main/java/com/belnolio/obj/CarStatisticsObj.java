/*
 * Carries a cmd, a code and a list of ValueBean rows, each naming a city and an organisation by id
 * and name, with a carnum string. Accessors read and write the private fields with no validation,
 * and value is null until set.
 */
package com.belnolio.obj;

import java.util.List;

/**
 *  车辆信息列表
 */

public class CarStatisticsObj {

	private String cmd;
	private String code;
	private List<ValueBean> value;

	public String getCmd() {
		return cmd;
	}

	public String getCode() {
		return code;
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

	public void setValue(List<ValueBean> value) {
		this.value = value;
	}

	/**
	 * carnum is a String, so totals across rows need parsing first; cityid and orgid sit beside
	 * cityname and orgname, but nothing here keeps each pair consistent.
	 */
	public static class ValueBean {

		private String carnum;
		private String cityid;
		private String cityname;
		private String orgid;
		private String orgname;

		public String getCarnum() {
			return carnum;
		}

		public String getCityid() {
			return cityid;
		}

		public String getCityname() {
			return cityname;
		}

		public String getOrgid() {
			return orgid;
		}

		public String getOrgname() {
			return orgname;
		}

		public void setCarnum(String carnum) {
			this.carnum = carnum;
		}

		public void setCityid(String cityid) {
			this.cityid = cityid;
		}

		public void setCityname(String cityname) {
			this.cityname = cityname;
		}

		public void setOrgid(String orgid) {
			this.orgid = orgid;
		}

		public void setOrgname(String orgname) {
			this.orgname = orgname;
		}
	}
}
