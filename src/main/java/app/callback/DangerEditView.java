package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * a(null) is ambiguous between the String and Throwable overloads; cast to choose one.
 */
public interface DangerEditView extends MessageView {
    void a(String json) throws JSONException;

    void a(Throwable throwable);

    void l(String json) throws JSONException;

    void n(String json) throws JSONException;

    void i(Throwable throwable);

    void a();

    void h(Throwable throwable);
}
