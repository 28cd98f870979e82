/*
 * Extends PageBase with a public list of Value rows, each extending PageValue and adding 32 public
 * string fields for one danger record. No accessors or logic are involved, and callers read and
 * write the fields directly.
 */
package com.belnolio.obj;

import java.util.List;

/**
 *  隐患列表
 */

public class Danger extends PageBase {

	public List<Value> value;

	/**
	 * Inner class, so creating one directly needs a Danger instance; paired fields such as
	 * accidentType/accidentTypeDis and createTime/createTimeDis are separate strings that nothing
	 * keeps in step.
	 */
	public class Value extends PageValue {

		public String id;
		public String accidentLevel;
		public String accidentType;
		public String accidentTypeDis;
		public String businessType;
		public String businessTypeName;
		public String createTime;
		public String createTimeDis;
		public String creater;
		public String createrName;
		public String orgname;
		public String ctX;
		public String ctY;
		public String dangerlevel;
		public String dealResult;
		public String dealResultDis;
		public String ignorePersonid;
		public String ignoreReason;
		public String ignoreTime;
		public String lat;
		public String lon;
		public String name;
		public String remark;
		public String remarkDesc;
		public String positionRemark;
		public String resName;
		public String resourceId;
		public String resourceType;
		public String statusDis;
		public String taskId;
		public String zymc;
		public String patrolgroupid;
	}
}
