package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface GalleryView extends MessageView {
    void onDeadlineError(Throwable t);

    /**
     * Deadline and dispatch results both arrive as raw strings and may throw JSONException.
     */
    void showDeadline(String result) throws JSONException;

    void showDispatchResult(String result) throws JSONException;

    void onDispatchError(Throwable t);
}
