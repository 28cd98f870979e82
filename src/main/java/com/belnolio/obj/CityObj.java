/*
 * Pairs a city name with its regionid through plain accessors, with a toString for logging.
 */
package com.belnolio.obj;

import java.io.Serializable;

/**
 *  此类用于：城市列表
 */

public class CityObj implements Serializable {
	private String city;
	
	private String regionid;

	public String getCity() {
		return city;
	}

	public String getRegionid() {
		return regionid;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setRegionid(String regionid) {
		this.regionid = regionid;
	}

	/**
	 * Prints both fields single-quoted; a null field appears as 'null'.
	 */
	@Override
	public String toString() {
		return "CityObj{" +
				"city='" + city + '\'' +
				", regionid='" + regionid + '\'' +
				'}';
	}
}
