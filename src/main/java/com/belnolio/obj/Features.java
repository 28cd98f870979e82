/*
 * Holds geometry, id, properties and type for one feature entry.
 */
package com.belnolio.obj;

public class Features {

    public Geometry geometry;
    public String id;
    public Properties properties;
    public String type;

}
