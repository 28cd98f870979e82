/*
 * Delivers track data as a string, which may throw JSONException, or an error as a Throwable.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface TrackView2 extends MessageView {
    void showTrackError(Throwable throwable);

    void showTrackData(String response) throws JSONException;
}
