/*
 * Public code and cmd fields shared by response classes that extend this one.
 */
package com.belnolio.obj;

import java.io.Serializable;

public class Base implements Serializable {
	public String code;
	public String cmd;
}
