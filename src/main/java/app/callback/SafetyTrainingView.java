package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * onTaskListLoaded may throw JSONException; onError receives failures as a Throwable.
 */
public interface SafetyTrainingView extends MessageView {
    void onTaskListLoaded(String json) throws JSONException;

    void onError(Throwable throwable);
}
