/*
 * Receives the outcomes of several operations. These are download progress, a file path or a
 * failure; operation results and error codes, each tagged with a type string; a share list as
 * JSON, a failure Throwable or an error code; and errors tagged with a type.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface WarnView extends MessageView {

    void onError(Throwable error, String type);

    void onProgress(float progress, long total);

    void onFailure(Throwable error);

    void onDownloaded(String filePath) throws JSONException;

    void onOperationResult(String json, String type) throws JSONException;

    void onOperationError(String code, String type);

    void onShareListFailed(Throwable error);

    void onShareListLoaded(String json) throws JSONException;

    void onShareListError(String code);
}
