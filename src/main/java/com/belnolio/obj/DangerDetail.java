/*
 * Flat detail record that extends Base with public string fields, plus voices and pictures lists
 * of MediaObj. Callers read and write fields directly. The constructor prepares only the voices
 * list.
 */
package com.belnolio.obj;

import java.util.ArrayList;
import java.util.List;

/**
 *  此类用于：隐患明细
 */

public class DangerDetail extends Base{

	public String id;
	public String taskcode;
	public String title;
	public String reportdate;
	public String reporter;
	public String remark;
	public String accidentTypeName;
	public String accidentclass;
	/**
	 * businessType and businesstype differ only in case and are separate fields, as are
	 * positionremark and positionRemark further down.
	 */
	public String businessType;
	public String businesstype;
	public String accidenttype;
	public String accidentLevel;
	public String deadlinedate;
	public String dealresult;
	public String handledate;
	public String handleer;
	public String handlemeasure;
	public String handler;
	public String handleremark;
	public String handleresult;
	public String handletime;
	public String maintenancename;
	public String name;
	public String resourcename;
	public String resname;
	public String constructname;
	public String lat;
	public String lon;
	public String positionremark;
	public List<MediaObj> voices;
	public List<MediaObj> pictures;
	public String step;

	public String measure;
	public String positionRemark;
	public String createTime;
	public String createrName;
	public String createrorgname;
	public String createrphone;

	/**
	 * Only voices starts as an empty list; pictures stays null until something assigns it.
	 */
	public DangerDetail() {
		voices  = new ArrayList<>();
	}
}
