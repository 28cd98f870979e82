/*
 * Holds a result code and a list of SettlementProgressRowObj rows in public fields, with no logic.
 */
package com.belnolio.obj;

import java.util.List;

public class SettlementProgressObj {

    public String code;
    public List<SettlementProgressRowObj> value;
}
