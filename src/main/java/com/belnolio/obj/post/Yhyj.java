/*
 * Serializable acceptance section with contact type, rating and other remarks; both id fields
 * default to -1.
 */
package com.belnolio.obj.post;

import java.io.Serializable;

/**
 * 类说明:用户验收
 */
public class Yhyj implements Serializable {

    public String lltype;//联络方式
    public String llpj;//联络评价
    public String etqtyj;//其他意见
    public int lltypeid = -1;
    public int llpjid = -1;

}
