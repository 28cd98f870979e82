package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * a(null) won't compile, because the String and Throwable overloads both apply.
 */
public interface NearCheckEditView extends MessageView {
    void handleListResponse(String json) throws JSONException;

    void handleError(Throwable throwable);
}
