/*
 * Stores one shared post as public Serializable fields: texts, an image list, four counters, an id
 * defaulting to empty and a collect flag defaulting to 0.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.ArrayList;

public class TinyShareBean implements Serializable {

  public  String    name;//用户姓名
  public  String    time;//时间
  public  String    text;//文字
  public ArrayList<String> list;//图片列表

    public int stamp;//盖章
    public int thumbs;//点赞
    public int collection;//收藏
    public int comment;//评论
    public String innovationid = "";
    public int isCollect = 0;
}
