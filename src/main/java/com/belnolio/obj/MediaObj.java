/*
 * Holds five public strings for one attachment, among them its URL and thumbnail URL.
 */
package com.belnolio.obj;

import java.io.Serializable;

public class MediaObj implements Serializable {

    public String id;
    public String annexId;
    public String annexName;
    public String annexUrl;
    public String annexthumburl;
}
