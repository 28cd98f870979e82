package com.belnolio.obj;

public class OverallAnalysisRowObj{

	/**
	 * The fee is kept as text, so parse it before any arithmetic.
	 */
	public String allfee;//电量总费用
	public String regionid;//区域ID
	public String regionname;//区域名称
}
