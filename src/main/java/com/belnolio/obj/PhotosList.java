package com.belnolio.obj;

/**
 * File entry whose name, path and ID are all held as strings.
 */
public class PhotosList {

	public String fileName;//文件名称
	public String url;//文件路径
	public String fileId;//文件ID
}
