package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * showCarDetails may throw JSONException; errors arrive separately as a Throwable.
 */
public interface ExportView extends MessageView {
    void showCarDetails(String response) throws JSONException;

    void showCarDetailsError(Throwable throwable);
}
