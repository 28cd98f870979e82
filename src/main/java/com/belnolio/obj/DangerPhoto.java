/*
 * Holds a code, a message and a public list named PhotosList whose element type has the same name.
 */
package com.belnolio.obj;

import java.util.List;

public class DangerPhoto {
    public String code;
    public String message;
    public List<PhotosList> PhotosList;
}
