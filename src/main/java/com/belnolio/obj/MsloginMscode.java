/*
 * Holds a code, a message and a value, all as public strings.
 */
package com.belnolio.obj;

import java.io.Serializable;

/**
 * ms二维码
 * <p>
 */

public class MsloginMscode implements Serializable {

    public String code;
    public String message;
    public String value;
}
