/*
 * Upload callbacks: saveUpload takes the raw okhttp3 Response and may throw any Exception,
 * parseUpload may throw JSONException, and errors reach two separate Throwable methods.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface UploadView2 extends MessageView {
    void showUploadError(Throwable throwable);
    void saveUpload(okhttp3.Response response) throws Exception;
    void showUploadResult(String response);
    void parseUpload(String response) throws JSONException;
    void showUploadFailure(Throwable throwable);

    void hideLoading();
}
