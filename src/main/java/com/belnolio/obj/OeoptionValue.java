/*
 * Holds totaltime as a string, so any arithmetic needs parsing first.
 */
package com.belnolio.obj;

public class OeoptionValue {

    public String totaltime;

}
