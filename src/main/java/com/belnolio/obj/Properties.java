package com.belnolio.obj;

public class Properties {

    /**
     * One declaration creates three public String fields, each null until set.
     */
    public String gid,type,name;
//        gid 属性流水号
//        type 属性类型
//        name 属性名称
}
