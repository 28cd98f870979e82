package com.belnolio.obj;

import com.belnolio.obj.pic.PicInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so every field must be serializable too; the PicInfo lists write out only if
 * PicInfo is Serializable.
 */
public class Oilinfo implements Serializable{

	public String carid;//车辆ID
	public String carnumber;//车名
	public String lon;//经度
	public String lat;//纬度
	public String modelname;//车型
	public String totaltime;//等待时间
	public String starttime;//开始时间
	public String flag;//flag == null  所有   flag == "qi"以启动    flag == "dai" 待启动   flag == "you" 已加油
	public String otype;//为空是正常数据 "emergencyoil"加油
	
	/**
	 * Both flags start true on a new object and change only when set.
	 */
	public boolean isExtended = true;//列表是否展开
	public boolean electricity = true;//判断蓄电池

	public String oilnum;//加油量
	public String power;//使用电量
	public String afterPhotoPathStr;//后照片
	public String beforePhotoPathStr;//前照片
	public boolean isAfterUpload;//后照片
	public boolean isBeforeUpload;//前照片
	
	public  List<PicInfo> beforePics;//本地反显数据
	public  List<PicInfo> afterPics;
	public  boolean unchache;//数据是否读取缓存数据

   public String oilStatus;//油机状态	0：未启动；1：停电加油中；2：停电；3：油机满载加油完成；4:P级故障
	public String oleid;//油机编码
}
