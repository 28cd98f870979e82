/*
 * Serializable signature section holding contact, date and two signature values.
 */
package com.belnolio.obj.post;

import java.io.Serializable;

/**
 * 类说明:签名信息
 */
public class Qmxx implements Serializable{
    public String etlxfs;//联系方式
    public String etrq;//日期
    public String ivqm;
    public String ivuserqm;
}
