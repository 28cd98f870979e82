package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * Progress reports use a float progress and a long total.
 */
public interface LoadView extends MessageView {

    void onProgress(float progress, long total);

    void onError(Throwable error);

    void onParsed(String data) throws JSONException;

    void onFinished(String data) throws JSONException;

    void onFailure(Throwable error);
}
