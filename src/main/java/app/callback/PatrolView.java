package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * Three JSON handlers may throw JSONException; the other three take a Throwable instead.
 */
public interface PatrolView extends MessageView {
    void F(String json) throws JSONException;

    void J(Throwable throwable);

    void t(Throwable throwable);

    void J0(String json) throws JSONException;

    void N(String json) throws JSONException;

    void r0(Throwable throwable);
}
