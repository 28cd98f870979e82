package app.callback;

import com.belnolio.mvp.base.MessageView;
import e.c0;

public interface ResponseView extends MessageView {
    /**
     * Declared to throw Exception, so any caller must handle every checked exception.
     */
    void onResponse(c0 response) throws Exception;

    void onError(Throwable throwable);
}
