/*
 * Carries a cmd, a code and a list of ValueBean rows, each with carno, cartype, driver and phone
 * strings. Every accessor passes its field through unchanged, and value stays null until setValue
 * is called. Unlike the paged classes, there is no total or page count.
 */
package com.belnolio.obj;

import java.util.List;

/**
 *  车辆明细
 */

public class CarStatisticsDetailObj {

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
	 * Static nested so rows can be built independently; phone is a String, which keeps leading
	 * zeros and any separator characters as given.
	 */
	public static class ValueBean {

		private String carno;
		private String cartype;
		private String driver;
		private String phone;

		public String getCarno() {
			return carno;
		}

		public String getCartype() {
			return cartype;
		}

		public String getDriver() {
			return driver;
		}

		public String getPhone() {
			return phone;
		}

		public void setCarno(String carno) {
			this.carno = carno;
		}

		public void setCartype(String cartype) {
			this.cartype = cartype;
		}

		public void setDriver(String driver) {
			this.driver = driver;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}
	}
}
