package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * k may throw JSONException; y receives failures as a Throwable.
 */
public interface SafetyTrainingView extends MessageView {
    void onTaskListLoaded(String json) throws JSONException;

    void onError(Throwable throwable);
}
