/*
 * One row of completion figures for a region, organisation and dimension: plan and complete
 * counts, an x-prefixed pair, a ratio and a row id. Every field has a getter and setter with no
 * checks; toString prints them all for logging.
 */
package com.belnolio.obj;

import java.io.Serializable;

public class InspectCompletListObj implements Serializable {

    private String regionid;
    private String orgid;
    private String dimension;
    /**
     * plan, complete, xplan and xcomplete are ints defaulting to 0, and nothing checks that
     * complete stays within plan or xcomplete within xplan.
     */
    private int plan;
    private int complete;
    private int xplan;
    private int xcomplete;
    /**
     * Stored, not computed: with plan 8 and complete 6 the ratio stays 0.0 until setRatio(0.75) is
     * called, so it can disagree with the counts.
     */
    private double ratio;
    private int rowid;

    public int getComplete() {
        return complete;
    }

    public String getDimension() {
        return dimension;
    }

    public String getOrgid() {
        return orgid;
    }

    public int getPlan() {
        return plan;
    }

    public double getRatio() {
        return ratio;
    }

    public String getRegionid() {
        return regionid;
    }

    public int getRowid() {
        return rowid;
    }

    public int getXcomplete() {
        return xcomplete;
    }

    public int getXplan() {
        return xplan;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public void setPlan(int plan) {
        this.plan = plan;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setRegionid(String regionid) {
        this.regionid = regionid;
    }

    public void setRowid(int rowid) {
        this.rowid = rowid;
    }

    public void setXcomplete(int xcomplete) {
        this.xcomplete = xcomplete;
    }

    public void setXplan(int xplan) {
        this.xplan = xplan;
    }

    @Override
    public String toString() {
        // String fields are quoted and numeric fields are not, e.g. orgid='12', plan=8,
        // ratio=0.75, with nulls shown as 'null'.
        return "InspectCompletListObj{" +
                "regionid='" + regionid + '\'' +
                ", orgid='" + orgid + '\'' +
                ", dimension='" + dimension + '\'' +
                ", plan=" + plan +
                ", complete=" + complete +
                ", xplan=" + xplan +
                ", xcomplete=" + xcomplete +
                ", ratio=" + ratio +
                ", rowid=" + rowid +
                '}';
    }
}
