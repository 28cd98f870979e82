package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * Mixes progress, error and data callbacks. Only onError carries an extra string, and only the
 * parsing handlers declare JSONException.
 */
public interface WarnView extends MessageView {

    void onError(Throwable error, String para2);

    void onProgress(float progress, long total);

    void onFailure(Throwable error);

    void onParsed(String data) throws JSONException;

    void onOperationResult(String data, String data2) throws JSONException;

    void onPair(String data, String data2);

    void onWarning(Throwable error);

    void onVerified(String data) throws JSONException;

    void onWaiting(String data);
}
