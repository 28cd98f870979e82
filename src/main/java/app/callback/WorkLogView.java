package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * Each String handler may throw JSONException; the Throwable handlers declare no checked
 * exception.
 */
public interface WorkLogView extends MessageView {
    void v0(String json) throws JSONException;

    void M(Throwable throwable);

    void f(String json) throws JSONException;

    void e(Throwable throwable);

    void V0(String json) throws JSONException;

    void E0(Throwable throwable);
}
