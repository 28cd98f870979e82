package app.callback;

import com.belnolio.mvp.base.MessageView;

/**
 * onResponse may throw any Exception, not only JSONException; onError receives failures.
 */
public interface ImageSubmitView extends MessageView {

    void onResponse(okhttp3.Response response) throws Exception;

    void onError(Throwable throwable);
}
