/*
 * Holds a result code and a list of Regional entries, each a region id and name.
 */
package com.belnolio.obj;

import java.util.List;

/**
 * 地市列表
 */
public class RegionalObj {
    public String code;
    public List<Regional> value;
}
