/*
 * Serializable photo record holding a local file path, the returned image URL, completion time and
 * position, voice entries, and a row type.
 */
package com.belnolio.obj.pic;

import java.io.Serializable;
import java.util.List;

public class PicInfo implements Serializable {

    public String localPath = "";
    public String imagePath;//接口传回来的url
    //完成时间、经纬度、地址
    public String completeTime;
    public String completeLon;
    public String completeLat;
    public String completeAddress;

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOT = 1;
    public List<String> voice;//语音

    public int type;
}
