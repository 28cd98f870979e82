package app.callback;

import com.belnolio.mvp.base.MessageView;

/**
 * a may throw any Exception, not only JSONException; b receives failures.
 */
public interface ImageSubmitView extends MessageView {

    void a(e.c0 response) throws Exception;

    void b(Throwable throwable);
}
