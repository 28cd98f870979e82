/*
 * Delivers the share link as a string, which may throw JSONException, or an error as a Throwable.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface ShareLinkView extends MessageView {
    void showShareLink(String response) throws JSONException;

    void showShareLinkError(Throwable throwable);
}
