/*
 * Row model for a mixed photo and jump-count list; each constructor fills only the fields its row
 * kind uses, leaving the rest at Java defaults, null or false.
 */
package com.belnolio.obj.skippingfiber;

import com.belnolio.obj.pic.PicInfo;

public class RecyleViewItem {
    public Pic pic;
    public boolean ispic;//是否展示图片
    public String isbefore;//当前是否为前数  0前数 1 后数
    public boolean isupload;//该条目是否已上传到服务器
    public PicInfo picInfo;

    public String isshowjumpnum;//是否显示跳纤段数
    public String jumpNum;//跳纤段数
    public String resName;//设备名称

    public String remark;//备注

    public int type;//0 有头部的图片显示 1 图片 2 跳纤段数 3 备注
    public RecyleViewItem(int type){
        this.type = type;
    }
    /**
     * Sets the name, count and show flag, all as strings.
     */
    public RecyleViewItem(int type,String resName,String jumpNum,String isshowjumpnum){
        this(type);
        this.resName = resName;
        this.jumpNum = jumpNum;
        this.isshowjumpnum = isshowjumpnum;

    }
    /**
     * Note the reversed order, remark first and then type.
     */
    public RecyleViewItem(String remark,int type){
        this(type);
        this.remark = remark;
    }

    /**
     * Only the four-argument flags constructor sets this; every other constructor leaves it false.
     */
    public boolean isadd;

    public RecyleViewItem(int type,Pic pic){
        this(type);
        this.pic = pic;
    }
    public RecyleViewItem(int type,Pic pic,boolean isPic,String isbefore){
        this(type,pic);
        this.ispic = isPic;
        this.isbefore = isbefore;
    }
    /**
     * Does not chain to this(type), so pic and picInfo stay null; only type, ispic, isbefore and
     * isadd are set.
     */
    public RecyleViewItem(int type,boolean isPic,String isbefore,boolean isadd){
        this.type = type;
        this.ispic = isPic;
        this.isbefore = isbefore;
        this.isadd = isadd;

    }

    public RecyleViewItem(int type,PicInfo picInfo){
        this(type);
        this.picInfo = picInfo;
    }
    /**
     * isbefore is the string "0" for before or "1" for after, unlike the boolean Pic.isbefore.
     */
    public RecyleViewItem(int type,PicInfo picInfo,boolean isPic,String isbefore,boolean isupload){
        this(type,picInfo);
        this.ispic = isPic;
        this.isbefore = isbefore;
        this.isupload = isupload;

        this.picInfo = picInfo;
    }
}
