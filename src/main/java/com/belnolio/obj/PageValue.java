/*
 * Serializable holder for one rowId string used as a paging id.
 */
package com.belnolio.obj;

import java.io.Serializable;

public class PageValue implements Serializable{


    public String rowId;//分页id
}
