/*
 * Pairs a type string with untyped coordinates that callers must cast themselves.
 */
package com.belnolio.obj;

public class Geometry {
    public Object coordinates;
    public String type;
}
