/*
 * Callbacks for download progress, completion and failure.
 */
package com.belnolio.update;

public abstract interface DownloadListener {
	void onDownloadComplete(float progress,String message);
	void onProgress(int  progress,String message); 
	void onDownloadFailed();
}
