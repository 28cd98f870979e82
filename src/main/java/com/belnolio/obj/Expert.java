/*
 * Serializable bundle of five public String fields with no methods.
 */
package com.belnolio.obj;

import java.io.Serializable;

public class Expert implements Serializable {

	public String expertname;
	public String expertnumber;
	public String expertrownumber;
	public String personid;
	public String phone;

}
