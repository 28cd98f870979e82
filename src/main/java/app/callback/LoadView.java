/*
 * Receives download progress as a float with a long total, then a download error or the downloaded
 * file's path, and separately a check-list data string or its error.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface LoadView extends MessageView {

    void onProgress(float progress, long total);

    void onDownloadError(Throwable error);

    void onFileDownloaded(String path) throws JSONException;

    void onCheckListLoaded(String data) throws JSONException;

    void onCheckListError(Throwable error);
}
