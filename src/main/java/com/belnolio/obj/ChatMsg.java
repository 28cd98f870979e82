/*
 * Holds one chat message with text, sender name, picture URL and local path, a type and a time
 * string set when the object is created.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChatMsg implements Serializable {

	/**
	 * type is meant to hold one of these: 0 and 1 for left and right text, 2 and 3 for right and
	 * left pictures.
	 */
	public static final int LEFT_TYPE = 0;
	public static final int RIGHT_TYPE = 1;
	public static final int RIGHT_PIC_TYPE = 2;
	public static final int LEFT_PIC_TYPE = 3;

	public String picUrl;
	public String picLocal;
	public String sendmessage;
	public String sendpersonname;

	/**
	 * One formatter shared by all instances; each new message stamps time from the current clock
	 * in yyyy-MM-dd HH:mm:ss form.
	 */
	private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public String time = formatter.format(new Date());

	public int type;
}
