/*
 * Bundles four strings, tab, selCity, date and regionid, behind getters and setters; it overrides
 * nothing, so equals, hashCode and toString come from Object.
 */
package com.belnolio.obj;

import java.io.Serializable;

/**
 *  此类用于：GDT分光透传对象
 */

public class DSTransmitObj implements Serializable {
	private String tab;
	
	private String selCity;
	
	private String date;
	
	private String regionid;

	public String getDate() {
		return date;
	}

	public String getRegionid() {
		return regionid;
	}

	public String getSelCity() {
		return selCity;
	}

	public String getTab() {
		return tab;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setRegionid(String regionid) {
		this.regionid = regionid;
	}

	public void setSelCity(String selCity) {
		this.selCity = selCity;
	}

	public void setTab(String tab) {
		this.tab = tab;
	}
}
