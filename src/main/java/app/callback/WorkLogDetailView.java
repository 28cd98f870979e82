package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * k may throw JSONException; y takes the Throwable failure.
 */
public interface WorkLogDetailView extends MessageView {
    void showTasks(String json) throws JSONException;

    void onError(Throwable throwable);
}
