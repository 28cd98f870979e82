/*
 * Records one coordinate change as strings: who fixed it, when, the old lon/lat and the new
 * lon/lat, with plain accessors and a toString.
 */
package com.belnolio.obj;

import java.io.Serializable;

public class CorrectRecordObj implements Serializable {
	private String fixman;
	
	private String fixdate;
	
	/**
	 * oldlon/oldlat and lon/lat form before-and-after pairs; nothing here checks that both halves
	 * of a pair are set.
	 */
	private String oldlon;
	
	private String oldlat;
	
	private String lon;
	
	private String lat;

	public String getFixdate() {
		return fixdate;
	}

	public String getFixman() {
		return fixman;
	}

	public String getLat() {
		return lat;
	}

	public String getLon() {
		return lon;
	}

	public String getOldlat() {
		return oldlat;
	}

	public String getOldlon() {
		return oldlon;
	}

	public void setFixdate(String fixdate) {
		this.fixdate = fixdate;
	}

	public void setFixman(String fixman) {
		this.fixman = fixman;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public void setOldlat(String oldlat) {
		this.oldlat = oldlat;
	}

	public void setOldlon(String oldlon) {
		this.oldlon = oldlon;
	}

	/**
	 * Prints the before values ahead of the after values, each single-quoted.
	 */
	@Override
	public String toString() {
		return "CorrectRecordObj{" +
				"fixman='" + fixman + '\'' +
				", fixdate='" + fixdate + '\'' +
				", oldlon='" + oldlon + '\'' +
				", oldlat='" + oldlat + '\'' +
				", lon='" + lon + '\'' +
				", lat='" + lat + '\'' +
				'}';
	}
}
