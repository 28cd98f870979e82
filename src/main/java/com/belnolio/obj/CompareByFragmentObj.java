/*
 * Pairs a code string with a public list of CompareByFragmentRowObj rows.
 */
package com.belnolio.obj;

import java.util.List;

/**
 *
 * 绩效报表——分片对比表
 *
 */
public class CompareByFragmentObj {

    public String code;
    public List<CompareByFragmentRowObj> value;
}
