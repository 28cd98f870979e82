/*
 * View contract for an operation that starts, reports progress as a float speed and a long time
 * remaining, then ends with a string result or with a load or save error.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface TrackView extends MessageView {
    void onStart();
    void parseResult(String result) throws JSONException;
    void updateProgress(float speed, long timeRemaining);
    void onDone(String result) throws JSONException;
    void onLoadError(Throwable t);
    void onSaveError(Throwable t);
}
