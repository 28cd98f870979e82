/*
 * A public pair of String fields, lable and codevalue, with no logic.
 */
package com.belnolio.obj;

public class Professional {
    public String lable;
    public String codevalue;
}
