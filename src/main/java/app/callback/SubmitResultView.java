package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * Every String handler declares JSONException, so callers must catch or propagate it.
 */
public interface SubmitResultView extends MessageView {
    void F(String json) throws JSONException;
    void t(Throwable throwable);

    void t0(String json) throws JSONException;
    void x0(Throwable throwable);
}
