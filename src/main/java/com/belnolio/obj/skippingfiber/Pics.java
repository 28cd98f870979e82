/*
 * Serializable wrapper around a list of Pic objects.
 */
package com.belnolio.obj.skippingfiber;

import java.io.Serializable;
import java.util.List;

public class Pics implements Serializable {

    public List<Pic> pics;
}
