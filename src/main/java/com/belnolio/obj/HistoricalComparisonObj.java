/*
 * Page of score rows: total, code and totalpage as strings, rows in value.
 */
package com.belnolio.obj;

import java.util.List;

public class HistoricalComparisonObj {

    public String total;
    public String code;
    public String totalpage;
    public List<HistoricalComparisonRowObj> value;

}
