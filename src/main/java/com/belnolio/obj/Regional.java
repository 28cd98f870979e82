package com.belnolio.obj;

/**
 * 地市
 */
public class Regional {

    /**
     * regionid : 2147
     * regionname : 广州市
     */

    public String regionid; //地市id
    /**
     * Public fields with no accessors; regionid is text, as in the sample.
     */
    public String  regionname; //地市名称
}
