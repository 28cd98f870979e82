/*
 * Delivers page data as a string, which may throw JSONException, or an error as a Throwable.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface PageView extends MessageView {
    void showPageData(String response) throws JSONException;

    void showPageError(Throwable throwable);
}
