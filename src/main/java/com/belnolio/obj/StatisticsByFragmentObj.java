/*
 * Holds a result code and a list of StatisticsByFragmentRowObj rows in public fields; both stay
 * null until assigned.
 */
package com.belnolio.obj;

import java.util.List;

public class StatisticsByFragmentObj {

    public String code;
    public List<StatisticsByFragmentRowObj> value;
}
