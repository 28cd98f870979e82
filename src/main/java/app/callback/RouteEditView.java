package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * w0 may throw JSONException; K0 takes failures as a Throwable.
 */
public interface RouteEditView extends MessageView {
    void K0(Throwable throwable);

    void w0(String json) throws JSONException;
}
