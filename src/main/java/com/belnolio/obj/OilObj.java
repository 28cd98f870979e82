/*
 * Holds a record of id, start and end times, oilnums and powerload, all kept as strings. Fields
 * start null and the setters store values unchecked, so any parsing or validation is left to
 * callers.
 */
package com.belnolio.obj;

public class OilObj {

	private String endtime;
	private String id;
	private String oilnums;
	private String powerload;
	private String starttime;
	public String getEndtime() {
		return endtime;
	}
	public String getId() {
		return id;
	}
	public String getOilnums() {
		return oilnums;
	}
	public String getPowerload() {
		return powerload;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setOilnums(String oilnums) {
		this.oilnums = oilnums;
	}
	public void setPowerload(String powerload) {
		this.powerload = powerload;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	
	
}
