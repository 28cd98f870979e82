package app.callback;

import com.belnolio.mvp.base.MessageView;

/**
 * Tips and results take strings, while showException receives the Throwable itself.
 */
public interface ErrorView extends MessageView {
    void showTip(String content);
    void showException(Throwable throwable);
    void showResult(String content);
}
