/*
 * Reports and clears the app's internal cache directory and, only when external storage is
 * mounted, its external cache directory. getCacheSize sums file lengths recursively and formats
 * the total with formatSize, while clearCache removes the trees recursively.
 */
package com.belnolio.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager {
	/**
	 * 清除应用程序缓存
	 * 采用了两种方式，一种是清除内部cache下的文件，一种是清除外部cache下的文件。
	 * 需要注意的是这两个方法均需要调用清除文件的方法，不能仅仅获得路径，因为此处获得的路径为一个文件夹。
	 */
	public static void clearCache(Context context) {
		deleteDirectory(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			deleteDirectory(context.getExternalCacheDir());
		}
	}

	/**
	 * 获得应用程序缓存的大小
	 * 统计内部cache和外部cache下文件的字节数之和，再转换为带单位的字符串
	 */
	public static String getCacheSize(Context context) throws Exception {
		long size = 0;
		size += getDirectorySize(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			size += getDirectorySize(context.getExternalCacheDir());
		}
		return formatSize(size);
	}

	/**
	 * Depth-first: children are removed before their directory, and the first failed deletion
	 * stops the walk and returns false, leaving the rest in place. The directory passed in is
	 * deleted too, not only its contents.
	 */
	private static boolean deleteDirectory(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			// 递归删除目录中的子目录下
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDirectory(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		// 目录此时为空，可以删除
		return dir.delete();
	}

	public static long getDirectorySize(File file) throws Exception {
		long size = 0;
		// Any exception while listing or measuring is printed, and the total gathered so far is
		// returned instead of the exception being thrown.
		try {
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				// 如果下面还有文件
				if (fileList[i].isDirectory()) {
					size = size + getDirectorySize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * 格式化单位
	 */
	public static String formatSize(double size) {
		// Each unit is the previous one divided by 1024, and the largest unit with a value of at
		// least 1 is used, rounded half-up to two decimals; below 1 MB the result is always in K.
		// For example, 1536 bytes gives 1.50K, 3145728 gives 3.00M, and 0 gives 0.00K.
		double kiloByte = size / 1024;

		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			BigDecimal result = new BigDecimal(Double.toString(kiloByte));
			return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
		}

		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal result = new BigDecimal(Double.toString(megaByte));
			return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
		}

		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal result = new BigDecimal(Double.toString(gigaByte));
			return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
		}
		BigDecimal result = new BigDecimal(teraBytes);
		return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
	}
}
