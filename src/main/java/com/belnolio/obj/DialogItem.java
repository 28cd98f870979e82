/*
 * Pairs an id string with a text string in public fields; both start null.
 */
package com.belnolio.obj;

import java.io.Serializable;

public class DialogItem implements Serializable {
    public String id;
    public String text;
}
