/*
 * Three-level tree of id and name pairs: each top item holds a list of Townet entries, and each
 * Townet holds a list of Thirdnet leaves.
 */
package com.belnolio.obj;

import java.io.Serializable;
import java.util.List;

public class ExpertOnLineItem implements Serializable {

	public String columntype;
	public List<Townet> townetlist;
	public String onenetclassid;
	public String onenetclassname;

	public class Townet implements Serializable {
		public List<Thirdnet> thirdnetlist;
		public String twonetclassid;
		public String twonetclassname;
	}

	public class Thirdnet implements Serializable {
		public String thirdnetclassid;
		public String thirdnetclassname;
	}

}
