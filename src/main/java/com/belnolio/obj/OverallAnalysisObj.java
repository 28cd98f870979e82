/*
 * Pairs a result code with a list of OverallAnalysisRowObj rows.
 */
package com.belnolio.obj;

import java.util.List;

public class OverallAnalysisObj {

	public String code;//code 返回结果
	public List<OverallAnalysisRowObj> value;//返回对象
}
