/*
 * Holds one complaint record as eight private strings: limit, phone, time, title, status,
 * description, eomsid and reluser. Getters and setters pass values through with no checks or
 * conversion. toString joins all eight into one line for logging.
 */
package com.belnolio.obj;

import java.io.Serializable;

/**
 *  此类用于：基站地图点击事件返回信息
 */

public class ComplainObj implements Serializable {
	/**
	 * limit is kept as text like every other field, so any numeric or time comparison on it needs
	 * parsing first.
	 */
	private String limit;
	
	private String phone;
	
	private String time;
	
	private String title;
	
	private String status;
	
	private String description;
	
	private String eomsid;
	
	private String reluser;

	public String getDescription() {
		return description;
	}

	public String getEomsid() {
		return eomsid;
	}

	public String getLimit() {
		return limit;
	}

	public String getPhone() {
		return phone;
	}

	public String getReluser() {
		return reluser;
	}

	public String getStatus() {
		return status;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEomsid(String eomsid) {
		this.eomsid = eomsid;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setReluser(String reluser) {
		this.reluser = reluser;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Prints the fields in declaration order, each single-quoted; string concatenation turns a
	 * null into the text null, so an unset title shows as title='null'.
	 */
	@Override
	public String toString() {
		return "ComplainObj{" +
				"limit='" + limit + '\'' +
				", phone='" + phone + '\'' +
				", time='" + time + '\'' +
				", title='" + title + '\'' +
				", status='" + status + '\'' +
				", description='" + description + '\'' +
				", eomsid='" + eomsid + '\'' +
				", reluser='" + reluser + '\'' +
				'}';
	}
}
