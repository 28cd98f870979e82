/*
 * Two public strings, a code and a message, with no behaviour.
 */
package com.belnolio.obj;

import java.io.Serializable;

/**
 *  此类用于：返回信息
 */

public class CodeMsg implements Serializable {
	public String code;
	public String message;
}
