/*
 * A public holder of a code, String page counts and ranking rows; both counts need parsing before
 * arithmetic.
 */
package com.belnolio.obj;

import java.util.List;

public class ProvinceRankingObj {

    public String code;
    public String total;
    public String totalpage;

    //    市 区县 换入分公司
    public List<ProvinceRankingRowObj> value;

}
