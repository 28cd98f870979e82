package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * m0 alone omits JSONException; the other String handlers may throw it.
 */
public interface DangerListView extends MessageView {
    void s(String json) throws JSONException;

    void f0(Throwable throwable);

    void A1(String json) throws JSONException;

    void n(Throwable throwable);

    void m0(String json);
}
