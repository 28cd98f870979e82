/*
 * Holds a page of LineSelectObj rows plus cmd, code, total and totalpage, all as public strings,
 * with the row list null until assigned. LineSelectObj is a non-static inner class, so every row
 * keeps a reference to the LineSelect that created it.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.ArrayList;

public class LineSelect {
	public String cmd;
	public String code;
	public String total;
	public String totalpage;
	public ArrayList<LineSelectObj> value;

	public class LineSelectObj implements Serializable{
		public String distance;
		public String regionid;
		public String rownumid;
		public String sublineid;
		public String sublinename;

		/**
		 * The fields are public too, so accessors and direct field access reach the same values.
		 */
		public String getDistance() {
			return distance;
		}

		public String getRegionid() {
			return regionid;
		}

		public String getRownumid() {
			return rownumid;
		}

		public String getSublineid() {
			return sublineid;
		}

		public String getSublinename() {
			return sublinename;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public void setRegionid(String regionid) {
			this.regionid = regionid;
		}

		public void setRownumid(String rownumid) {
			this.rownumid = rownumid;
		}

		public void setSublineid(String sublineid) {
			this.sublineid = sublineid;
		}

		public void setSublinename(String sublinename) {
			this.sublinename = sublinename;
		}
	}
}
