package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * onQualityLoaded may throw JSONException, so callers must catch it; onError takes a Throwable.
 */
public interface NearCheckListView extends MessageView {
    void onQualityLoaded(String json) throws JSONException;

    void onError(Throwable throwable);
}
