package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * showOrderList may throw JSONException; failures come in separately as a Throwable.
 */
public interface DownloadView2 extends MessageView {
    void showOrderList(String response) throws JSONException;
    void showOrderListError(Throwable throwable);
}
