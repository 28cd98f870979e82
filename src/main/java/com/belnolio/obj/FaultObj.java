/*
 * Wraps code, msg and status strings around a FaultReslist value.
 */
package com.belnolio.obj;

public class FaultObj {

    public String code;
    public String msg;
    public String status;
    public FaultReslist value;

}
