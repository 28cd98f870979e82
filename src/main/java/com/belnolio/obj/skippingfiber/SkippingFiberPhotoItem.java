/*
 * Minimal photo-slot model: a type string and a picture flag.
 */
package com.belnolio.obj.skippingfiber;

public class SkippingFiberPhotoItem {

    public String type;
    public boolean ispic;

}
