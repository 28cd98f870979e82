/*
 * Holds a type string and a list of Features entries.
 */
package com.belnolio.obj;

import java.util.List;

public class FaultReslist {

    public List<Features> features;
    public String type;

}
