/*
 * Delivers photo data as a string, which may throw JSONException, or an error as a Throwable.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface PhotoView2 extends MessageView {
    void showPhotoList(String data) throws JSONException;

    void showPhotoError(Throwable throwable);
}
