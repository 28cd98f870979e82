/*
 * Callbacks for three separate flows: a download that reports progress, a detail load and a
 * submit. Each flow has its own error method, so failures stay apart.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;
import org.json.JSONException;

public interface FileUploadView extends MessageView {
    /**
     * progress arrives as a float and total as a long.
     */
    void showProgress(float progress, long total);

    void onDownloadError(Throwable throwable);

    /**
     * Takes a file path rather than JSON, yet it still declares JSONException like the result
     * methods.
     */
    void onFileDownloaded(String path) throws JSONException;

    void onDetailError(Throwable throwable);

    void onSubmitError(Throwable throwable);

    void onDetailLoaded(String jsonStr) throws JSONException;

    void onSubmitResult(String jsonStr) throws JSONException;
}
