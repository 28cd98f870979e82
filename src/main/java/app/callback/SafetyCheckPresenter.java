/*
 * Result callbacks: a no-argument showEmpty, a JSON handler that may throw JSONException, and a
 * Throwable error handler. TaskDetailPresenter uses this type as its view.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * Extends MessageView, not BaseHolder.
 */
public interface SafetyCheckPresenter extends MessageView {
    void showEmpty();

    void onResponse(String json) throws JSONException;

    void onError(Throwable throwable);
}
