package app.callback;

import com.belnolio.mvp.base.BaseView;

/**
 * No method declares a checked exception. Three separate Throwable handlers exist alongside six
 * String handlers.
 */
public interface PublishView extends BaseView {
    void showPublishResult(String result);
    void showPublishDraft(String result);
    void showPublishStatus(String result);
    void showPublishTitle(String result);
    void showPublishWarning(Throwable e);
    void showPublishNote(String result);
    void showPublishLabel(String result);
    void showPublishFailure(Throwable e);
    void showPublishError(Throwable e);
}
