package com.belnolio.obj.post;

import java.io.Serializable;

/**
 * 类说明:用户教育
 */
public class Yhjy implements Serializable {
    /**
     * Each checkbox result is stored as a string. Nothing here fixes which text means checked.
     */
    public String cbGhznkg;//光猫/智能终端
    public String cbGhjdh;//光纤接入版&接收天线和弱电箱
    public String cbGhqzsplyq;//智能遥控器,小平板电视,蓝光盒子
    public String cbtzwz;//外接天线位置摆放
    public String cbkqyy;//路由器摆放位置&网络开启关闭
    public String cbCqwg;//超五类网管
    public String etqt2;//跳线其他
    public String cbcqjdh;//超五类接游戏机
    public String cbQt2;//其他

    public String cbJdhjr;//话机接入语音模块/路由器码放位置
}
