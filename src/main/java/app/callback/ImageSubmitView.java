package app.callback;

import com.belnolio.mvp.base.MessageView;

/**
 * a may throw any Exception, not only JSONException; b receives failures.
 */
public interface ImageSubmitView extends MessageView {

    void onResponse(okhttp3.Response response) throws Exception;

    void onError(Throwable throwable);
}
