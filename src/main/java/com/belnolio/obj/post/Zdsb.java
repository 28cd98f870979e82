package com.belnolio.obj.post;

import java.io.Serializable;

/**
 * 类说明:终端设备
 */
public class Zdsb implements Serializable {

    public String rgsb1;//猫信息

    /**
     * Router details are free text, and the market price is a string too, so nothing here checks
     * that it is a number.
     */
    public String et1;//路由器SN
    public String et2;//路由器品牌
    public String et3;//路由器型号
    public String et4;//路由器MAC
    public String et5;//路由器软件版本
    public String et6;//路由器市场价
    public String rg2;//电视机品牌
    public String rg3;//画面分辨率
    public String rg4;//网络接口
    public String rg5;//3D功能
    public String rg6;//电视机市场价
    public String rg8;//终端设备实施情况
    public String cb1;//电脑--否
    public String cb2;//语音模块
    public String cb3;//摄像头
    public String cb4;///话机
    public String cb5;//无线wifi模块
    public String cbWlyq;//手机/平板/笔记本/W无线设备

    public String cbQzlyq;//功能机/智能手机
    public String cbQzsplyq;//智能遥控器/小平板电视/蓝光盒子/OTT盒子、智能手机
    public String cbBzlyq;//电脑主机/笔记本/平板
    /**
     * Each id starts at -1, meaning nothing is selected. Like the rg fields, the numbering skips
     * 7.
     */
    public int rgcheckedid1 = -1;
    public int rgcheckedid2 = -1;
    public int rgcheckedid3 = -1;
    public int rgcheckedid4 = -1;
    public int rgcheckedid5 = -1;
    public int rgcheckedid6 = -1;
    public int rgcheckedid8 = -1;
}
