package com.belnolio.obj.post;

import java.io.Serializable;

/**
 * 类说明:基本信息
 */
public class Jbxx implements Serializable{

    public String rg;//入户
    public String etazdz;//安装地址
    public String etkdzh;//宽带账号
    public String etkhxm;//客户姓名
    public String etqykd;//签约宽带

    /**
     * Starts at -1, which means no option is checked yet for rg.
     */
    public int rgcheckedid = -1;
}
