/*
 * Candidate resource to add: id, name and address.
 */
package com.belnolio.obj.skippingfiber;

public class PointAddItem {

    public String resId;

    public String resName;

    public String address;
}
