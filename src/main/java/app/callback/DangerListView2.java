package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * showFlowList may throw JSONException; showError receives failures as a Throwable.
 */
public interface DangerListView2 extends MessageView {
    void showFlowList(String json) throws JSONException;

    void showError(Throwable throwable);
}
