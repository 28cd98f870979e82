package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * Only showError takes a Throwable; onSubmitResult, onTaskListResult and onDeleteResult may throw JSONException.
 */
public interface ExpertListView extends MessageView {
    void onSubmitResult(String json) throws JSONException;

    void onTaskListResult(String json) throws JSONException;

    void onDeleteResult(String json) throws JSONException;

    void showError(Throwable throwable);
}
