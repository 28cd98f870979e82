/*
 * Nests code and message around a Value holding ability id and name, a Parm of settings and a list
 * of WorkHours start/end pairs. Value, Parm, WorkHours and Geometry are inner, non-static classes,
 * so creating one directly needs an enclosing CheckinBorder instance.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

public class CheckinBorder implements Serializable {
	public String code;
	public String message;
	public Value value;
	public class Value implements Serializable {
		public String abilityId;
		public String abilityName;
		public Parm parm;
		public List<WorkHours> workHours;
	}
	/**
	 * Every setting, including intervals and ranges, is a String; convert before any arithmetic.
	 */
	public class Parm implements Serializable {
		public String makeUpTimeRange;
		public String matchRange;
		public String msgInterval;
		public String overRangeOffline;
		public String overRangeRemind;
		public String overReportRemid;
		public String overtimeOffline;
		public String reportInterval;
		public String reportType;
	}
	public class WorkHours implements Serializable {
		public String endTime;
		public String startTime;
	}

	public class Geometry implements Serializable {
		public String type;
		/**
		 * A 2-D Integer array, so each inner array holds whole numbers only.
		 */
		public Integer[][] coordinates;
	}
}
