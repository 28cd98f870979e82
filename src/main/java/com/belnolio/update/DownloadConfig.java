/*
 * Holds fixed download locations under CommonUtils.rootDir, plus a per-download record of source
 * URL, target path, byte counts and checksum, read and written through plain getters and setters.
 * currentPath is static, so calling setCurrentPath on any instance changes the value that every
 * instance reads.
 */
package com.belnolio.update;

import com.belnolio.common.CommonUtils;

public class DownloadConfig {
	/**
	 * The APK, patch and patched-APK paths all sit inside this directory. Update writes the
	 * download to apkPath or patchPath, and patching builds newApkPath from those two files.
	 */
	public static String downloadDir = CommonUtils.rootDir + "/download";
	 /**
	  * Stays null until setCurrentPath is called.
	  */
	 public static String currentPath = null;
	 public static String apkPath = CommonUtils.rootDir + "/download/Pedometer.apk";
	 public static String patchPath = CommonUtils.rootDir + "/download/Pedometer.patch";
	 public static String newApkPath = CommonUtils.rootDir + "/download/Pedometer_New.apk";
	
	/**
	 * 目标地址
	 */
	private String sourceUrl = null;
	/**
	 * 本地保存目录
	 */
	private String targetPath = null;
	
	/**
	 * 已下载到多少字节
	 */
	private long downloadedBytes = 0;
	/**
	 * 总字节数
	 */
	private long totalBytes = 0;
	/**
	 * 校验码
	 */
	private String checksum = "";

	/**
	 * 获得下载目录
	 */
	public String getTargetPath() {
		return targetPath;
	}

	public String getChecksum() {
		return checksum;
	}

	public String getCurrentPath() {
		return currentPath;
	}

	public long getDownloadedBytes() {
		return downloadedBytes;
	}
	
	/**
	 * @param sourceUrl
	 *            the sourceUrl to set
	 */
	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}
	
	/**
	 * 设置下载目录
	 */
	public void setTargetPath(String savePath) {
		this.targetPath = savePath;
	}

	/**
	 * 设置校验码
	 */
	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public void setCurrentPath(String path) {
		currentPath = path;
	}

	public long getTotalBytes() {
		return totalBytes;
	}

	public void setDownloadedBytes(long downLoadedBytes) {
		this.downloadedBytes = downLoadedBytes;
	}

	public void setTotalBytes(long totalBytes) {
		this.totalBytes = totalBytes;
	}

	public void logMessage(String message) {}
	
}
