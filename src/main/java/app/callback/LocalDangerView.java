package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * b(null) is ambiguous between the String and Throwable overloads; cast the argument.
 */
public interface LocalDangerView extends MessageView {
    void b(String json) throws JSONException;

    void G0(String json) throws JSONException;

    void b(Throwable throwable);

    void B0(Throwable throwable);

    void v();

    void D();

    void a();

    void N0(String json) throws JSONException;
}
