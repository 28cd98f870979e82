/*
 * Process-wide singleton that runs one DownloadTask at a time on a cached thread pool.
 * startDownload returns silently while currentTask is set. Otherwise it creates the target
 * directory and file, and then submits a new task.
 */
package com.belnolio.update;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class DownloadManager {
	private static DownloadManager instance = new DownloadManager();
	private ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors
			.newCachedThreadPool();
	private DownloadTask currentTask;

	private DownloadManager() {
	}

	public static DownloadManager getInstance() {
		return instance;
	}

	public void cancel() {
		// Clearing currentTask is what lets the next startDownload call go ahead.
		currentTask = null;
	}

	public void startDownload(String sourceUrl, String savePath,
			DownloadListener listener) throws Exception {
		if (currentTask != null) {
			return;
		}
		ensureFile(savePath);
		DownloadTask task = new DownloadTask(sourceUrl, savePath, listener);
		currentTask = task;
		executor.submit(task);
	}

	private void ensureFile(String path) throws Exception {
		// Keeps everything up to and including the last '/'. For example, "/a/b/x.apk" gives
		// "/a/b/".
		String dirstr = path.substring(0, path.lastIndexOf("/") + 1);
		File dir = new File(dirstr);
		if (!dir.exists()) {
			// mkdir creates only the final directory level, so its parent must already exist.
			dir.mkdir();
		}
		File file = new File(path);
		if (!file.exists()) {
			file.createNewFile();
		}
	}

}
