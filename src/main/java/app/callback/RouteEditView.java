package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * onLoadSuccess may throw JSONException; onLoadError takes failures as a Throwable.
 */
public interface RouteEditView extends MessageView {
    void onLoadError(Throwable throwable);

    void onLoadSuccess(String json) throws JSONException;
}
