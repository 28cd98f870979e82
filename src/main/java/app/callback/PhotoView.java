/*
 * View contract that gets an upload's string result, which may throw JSONException, or its
 * failure.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface PhotoView extends MessageView {

    void onUploaded(String result) throws JSONException;

    void onUploadError(Throwable t);
}
