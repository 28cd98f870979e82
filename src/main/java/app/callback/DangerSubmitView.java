package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * a(null) does not compile, because the String and Throwable overloads both match; cast the
 * argument.
 */
public interface DangerSubmitView extends MessageView {
    void a(String json) throws JSONException;

    void a();

    void a(Throwable throwable);
}
