package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * showDownloadData may throw JSONException; failures come in separately as a Throwable.
 */
public interface DownloadView2 extends MessageView {
    void showDownloadData(String response) throws JSONException;
    void showDownloadError(Throwable throwable);
}
