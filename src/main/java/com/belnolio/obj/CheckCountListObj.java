/*
 * Holds one score row for a region: regionid, dimension and score as strings plus an int rowid,
 * with plain accessors and a toString for logging.
 */
package com.belnolio.obj;

import java.io.Serializable;

/**
 *  此类用于：考核分数列表
 */

public class CheckCountListObj implements Serializable {
	private String regionid;
	
	private String dimension;
	
	/**
	 * score is text, so ranking or summing needs parsing first.
	 */
	private String score;
	
	private int rowid;

	public String getDimension() {
		return dimension;
	}

	public String getRegionid() {
		return regionid;
	}

	public int getRowid() {
		return rowid;
	}

	public String getScore() {
		return score;
	}

	public void setDimension(String dimension) {
		this.dimension = dimension;
	}

	public void setRegionid(String regionid) {
		this.regionid = regionid;
	}

	public void setRowid(int rowid) {
		this.rowid = rowid;
	}

	public void setScore(String score) {
		this.score = score;
	}

	/**
	 * Lists the fields in declaration order, quoting the three strings but not rowid.
	 */
	@Override
	public String toString() {
		return "CheckCountListObj{" +
				"regionid='" + regionid + '\'' +
				", dimension='" + dimension + '\'' +
				", score='" + score + '\'' +
				", rowid=" + rowid +
				'}';
	}
}
