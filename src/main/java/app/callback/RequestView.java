/*
 * Receives a raw okhttp3 Response, whose handling may throw any Exception, or an error Throwable.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import okhttp3.Response;

public interface RequestView extends MessageView {

    void onResponse(Response response) throws Exception;

    void onError(Throwable error);
}
