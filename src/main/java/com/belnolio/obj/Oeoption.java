/*
 * Wraps a code with a single OeoptionValue rather than a list.
 */
package com.belnolio.obj;

public class Oeoption {

    public String code;
    public OeoptionValue value;
}
