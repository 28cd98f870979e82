/*
 * Wraps code, message and a Value with item and order ids and titles plus a list of recorded
 * coordinates.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

public class CheckinQuery implements Serializable {
	public String code;
	public String message;
	public Value value;
	public class Value implements Serializable {
		public List<Coordinates> coordinates;
		public String itemId;
		public String itemName;
		public String orderId;
		public String orderTitle;
	}
	/**
	 * Static, unlike Value; lat and lon are primitives and read 0.0 if never set.
	 */
	public static class Coordinates implements Serializable {
		public double lat;
		public double lon;
		public String recordTime;
	}
}
