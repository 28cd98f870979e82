package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * f may throw JSONException; e receives failures as a Throwable.
 */
public interface SaveResultView extends MessageView {
    void f(String json) throws JSONException;

    void e(Throwable throwable);
}
