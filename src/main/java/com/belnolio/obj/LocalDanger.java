/*
 * Keeps a list of Value entries, each one locally recorded report with classification, location,
 * station data and two PicInfo lists. A caller builds an entry with createValue, stores it with
 * addValue and may later drop it with removeValueById; createValue alone does not touch the list.
 * Value is an inner class, so each entry holds its LocalDanger, and serializing an entry writes
 * that LocalDanger as well.
 */
package com.belnolio.obj;

import com.belnolio.obj.pic.PicInfo;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocalDanger implements Serializable {
	public List<Value> values;

	public void addValue(Value value) {
		if (values == null) {
			values = new ArrayList<Value>();
		}
		values.add(value);
	}

	/**
	 * Fills a fresh Value, whose constructor has already set createTime. lati goes to userLatitute
	 * and longti to userLongtitute, the sation arguments fill the station fields, and bitmaps
	 * becomes picInfos; stationlat and stationlon are left null.
	 */
	public Value createValue(String id, String deptPro, String dangertype, String dangerlevel,
							 String longti, String lati, String stationed,
							 String issolve, String dangercontent, String name, String positionRemark,
							 String label, String leverId,String levelName, String dangerValue,
							 String sationName,String sationAddr, String sationOrgid, String sationregionid,
							 String accidentc30type, String accidentc30typename,
							 List<PicInfo> filePaths, List<PicInfo> bitmaps
	) {
		Value value = new Value();
		value.id = id;
		value.deptPro = deptPro;
		value.dangertype = dangertype;
		value.dangerlevel = dangerlevel;
		value.userLatitute = lati;
		value.userLongtitute = longti;
		value.stationed = stationed;
		value.issolve = issolve;
		value.dangercontent = dangercontent;
		value.name = name;
		value.positionRemark = positionRemark;
		value.label = label;
		value.leverId = leverId;
		value.levelName = levelName;
		value.dangerValue = dangerValue;
		value.stationname = sationName;
		value.stationaddr = sationAddr;
		value.stationorgid = sationOrgid;
		value.stationregionid = sationregionid;
		value.accidentc30type = accidentc30type;
		value.accidentc30typename = accidentc30typename;
		value.filePaths = filePaths;
		value.picInfos = bitmaps;
		return value;
	}

	// 删除第一条 id 匹配的记录
	public void removeValueById(String id) {
		if (this.values != null) {
			// Returning straight after remove keeps the for-each iterator from advancing over the
			// changed list, which can throw ConcurrentModificationException. A null id throws
			// NullPointerException, and entries whose own id is null never match.
			for (Value value : this.values) {
				if (id.equals(value.id)) {
					this.values.remove(value);
					return;
				}
			}
		}
	}

	public class Value implements Serializable {
		public String id;// 上报时的唯一标识
		public String deptPro;// 专业
		public String dangertype;// 隐患分类
		public String label;// 隐患分类标签，手动输入的标签
        public String issolve;//立即整改标识
        public String dangercontent;// 描述
		public String dangerlevel;// 隐患等级
		public String leverId;// 隐患等级id
		public String dangerValue;// 隐患扣分值
		public String levelName;// 隐患等级名称
		public String userLongtitute;// 隐患经度
		public String userLatitute;// 隐患纬度
		public String stationlat; //站点纬度
		public String stationlon; //站点经度
		public String name;// 辆装人
		public String positionRemark;// 地点描述
		public String stationed;// 站段id
		public String stationname;// 站段name
		public String stationaddr;// 站段地址
		public String stationorgid;// 站段所在组织机构id
		public String stationregionid; //站段所在铁路局id
		public String accidentc30type;//c30事故类型
		public String accidentc30typename;//c30事故类型
		public String createTime;// 创建时间
		public List<PicInfo> filePaths;//文件信息
		public List<PicInfo> picInfos;//图片信息
		public Value() {
			resetTime();
		}

		/**
		 * Overwrites createTime with the current moment in the default time zone, on a 24-hour
		 * clock with zero-padded fields, using a new formatter on each call.
		 */
		public void resetTime() {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date now = new Date();
			createTime = format.format(now);
		}
	}
}
