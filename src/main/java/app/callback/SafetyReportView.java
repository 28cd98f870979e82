package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * Only c0 takes a Throwable; e, w1 and h may throw JSONException.
 */
public interface SafetyReportView extends MessageView {
    void e(String json) throws JSONException;

    void c0(Throwable throwable);

    void w1(String json) throws JSONException;

    void h(String json) throws JSONException;
}
