package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * showExportPath may throw JSONException; errors arrive separately as a Throwable.
 */
public interface ExportView extends MessageView {
    void showExportPath(String response) throws JSONException;

    void showExportError(Throwable throwable);
}
