package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * onReady takes no data; showImportResult may throw JSONException while parsing.
 */
public interface ImportView extends MessageView {

    void onReady();
    void showImportResult(String response) throws JSONException;
    void showImportError(Throwable throwable);
}
