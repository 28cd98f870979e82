/*
 * View callbacks: an order-list JSON handler that may throw JSONException, and a Throwable error
 * handler.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface DangerLoadView extends MessageView {
    void showOrderList(String json) throws JSONException;

    void showOrderError(Throwable throwable);
}
