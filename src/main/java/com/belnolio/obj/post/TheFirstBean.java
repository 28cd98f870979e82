/*
 * Title-row state for a list header; the five-argument constructor assigns every field, while the
 * two-argument one sets only index and type, leaving title null, isExpand false and subtype 0.
 */
package com.belnolio.obj.post;

/**
 * 类说明:标题组件
 */
public class TheFirstBean {

    public String title;//标题
    public boolean isExpand;//是否展开，默认展开
    public int type;//0:选中，1:不选
    public int index;//标识id
    public int subtype;//二级标题 0:选中，1:不选

    public TheFirstBean(int index,boolean isExpand,int subtype, String title, int type) {
        this.index = index;
        this.isExpand = isExpand;
        this.type = subtype;
        this.title = title;
        this.subtype = type;

    }

    public TheFirstBean(int index,int type) {
        this.index = index;//标签
        this.type = type;//选中
        this.subtype = this.subtype;//二级

    }
}
