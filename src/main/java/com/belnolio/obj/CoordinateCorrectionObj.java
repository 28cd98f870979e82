/*
 * Holds one station's position for coordinate correction: stationid, stationname, businessType,
 * addr, lon and lat, all strings with plain accessors. toString prints identity fields first and
 * location last.
 */
package com.belnolio.obj;

import java.io.Serializable;

/**
 *
 * 坐标纠偏列表实体类
 */

public class CoordinateCorrectionObj implements Serializable {
	private String addr;
	
	private String businessType;
	
	/**
	 * lat and lon are strings, so a correction step has to parse them to numbers and format the
	 * result back before calling the setters.
	 */
	private String lat;
	
	private String lon;
	
	private String stationid;
	
	private String stationname;

	public String getAddr() {
		return addr;
	}

	public String getBusinessType() {
		return businessType;
	}

	public String getLat() {
		return lat;
	}

	public String getLon() {
		return lon;
	}

	public String getStationid() {
		return stationid;
	}

	public String getStationname() {
		return stationname;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public void setStationid(String stationid) {
		this.stationid = stationid;
	}

	public void setStationname(String stationname) {
		this.stationname = stationname;
	}

	/**
	 * Output order is stationid, stationname, businessType, addr, lon, lat, with lon before lat,
	 * which differs from the order the fields are declared in.
	 */
	@Override
	public String toString() {
		return "CoordinateCorrectionObj{" +
				"stationid='" + stationid + '\'' +
				", stationname='" + stationname + '\'' +
				", businessType='" + businessType + '\'' +
				", addr='" + addr + '\'' +
				", lon='" + lon + '\'' +
				", lat='" + lat + '\'' +
				'}';
	}
}
