/*
 * Serializable aggregate of the seven broadband-install form sections, each created eagerly so no
 * section field starts null.
 */
package com.belnolio.obj.post;

import java.io.Serializable;

public class Submit implements Serializable{

    public Jbxx jbxx = new Jbxx();//宽带安装工单-基本信息
    public Zhbx zhbx = new Zhbx();//宽带安装工单-综合布线
    public Zdsb zdsb = new Zdsb();//宽带安装工单-终端设备
    public Yhjy yhjy = new Yhjy();//宽带安装工单-用户教育
    public Kdcs kdcs = new Kdcs();//宽带安装工单-宽带测速
    public Yhyj yhyj = new Yhyj();//宽带安装工单-用户验收
    public Qmxx qmxx = new Qmxx();//宽带安装工单-签名

}
