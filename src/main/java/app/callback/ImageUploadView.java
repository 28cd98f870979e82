package app.callback;

import com.belnolio.mvp.base.MessageView;

/**
 * Response handlers declare Exception, so callers must catch broadly, not just JSONException.
 */
public interface ImageUploadView extends MessageView {
    void r(e.c0 response) throws Exception;

    void f(e.c0 response) throws Exception;

    void b(Throwable throwable);
}
