package app.callback;

import com.belnolio.mvp.base.MessageView;

/**
 * The site list and the error code come as strings, while showException receives the Throwable itself.
 */
public interface ErrorView extends MessageView {
    void showSiteList(String json);
    void showException(Throwable throwable);
    void showErrorCode(String code);
}
