package app.callback;

import com.belnolio.mvp.base.MessageView;

/**
 * Carries no result payload; only loading and completion are signalled.
 */
public interface CheckView3 extends MessageView {

    void showLoading();

    void onComplete();

    void onSubmitFailure();

    void onSubmitSuccess();
}
