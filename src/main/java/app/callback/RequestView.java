package app.callback;

import com.belnolio.mvp.base.MessageView;

import network.HttpResponse2;

/**
 * onResponse may throw any Exception, so callers must catch broadly.
 */
public interface RequestView extends MessageView {

    void onResponse(HttpResponse2 response) throws Exception;

    void onError(Throwable error);
}
