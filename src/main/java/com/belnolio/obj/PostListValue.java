/*
 * Public-field row holding account, task and image strings, plus state, isDown, progress and
 * downLoading; the booleans start false and state starts at 0.
 */
package com.belnolio.obj;

public class PostListValue {

	public String accountAdress;
	public String accountName;
	public String accountNumber;
	public String accountWd;
	public String asignDate;
	public String checkDate;
	public String checkUserPhone;
	public String id;
	public String regionName;
	public String taskCode;
	public String imageId;
	public String url;
	public int state;
	public boolean isDown;
	public String progress;
	public boolean downLoading;
}
