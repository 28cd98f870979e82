/*
 * Adds string totalpage and total fields to those inherited from Base.
 */
package com.belnolio.obj;

public class PageBase extends Base{

	public String totalpage;
	public String total;
}
