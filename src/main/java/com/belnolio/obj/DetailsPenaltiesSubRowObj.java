package com.belnolio.obj;

/*
 * 处罚明细信息表
 *
 * */
public class DetailsPenaltiesSubRowObj {
    public String itemname;//项目名称
    public String name;//指标名称
    /**
     * Scores and weights are Strings and must be parsed before arithmetic.
     */
    public String score;//扣减分
    public String projectname;//项目类型
    public String weight;//专业系数
    public String remark;//备注
}
