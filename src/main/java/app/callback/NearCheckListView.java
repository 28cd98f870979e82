package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * p may throw JSONException, so callers must catch it; g takes a Throwable.
 */
public interface NearCheckListView extends MessageView {
    void onQualityLoaded(String json) throws JSONException;

    void onError(Throwable throwable);
}
