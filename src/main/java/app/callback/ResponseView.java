/*
 * Receives a raw OkHttp Response instead of a string, and onResponse may throw any Exception.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;
import okhttp3.Response;

public interface ResponseView extends MessageView {
    void onResponse(Response response) throws Exception;

    void onError(Throwable throwable);
}
