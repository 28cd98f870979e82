package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * showTasks may throw JSONException; onError takes the Throwable failure.
 */
public interface WorkLogDetailView extends MessageView {
    void showTasks(String json) throws JSONException;

    void onError(Throwable throwable);
}
