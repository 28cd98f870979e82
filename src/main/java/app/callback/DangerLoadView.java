package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * a(null) is ambiguous between the String and Throwable overloads; cast first.
 */
public interface DangerLoadView extends MessageView {
    void showOrderList(String json) throws JSONException;

    void showOrderError(Throwable throwable);
}
