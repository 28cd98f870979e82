/*
 * Delivers the share result as a string, which may throw JSONException, or an error as a
 * Throwable.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface ShareView2 extends MessageView {
    void showShareError(Throwable throwable);
    void showShareResult(String response) throws JSONException;
}
