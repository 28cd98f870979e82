package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * a(null) is ambiguous between the String and Throwable overloads; cast first.
 */
public interface DangerLoadView extends MessageView {
    void a(String json) throws JSONException;

    void a(Throwable throwable);
}
