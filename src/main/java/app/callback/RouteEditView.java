package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * w0 may throw JSONException; K0 takes failures as a Throwable.
 */
public interface RouteEditView extends MessageView {
    void onLoadError(Throwable throwable);

    void onLoadSuccess(String json) throws JSONException;
}
