package app.callback;

import com.belnolio.mvp.base.MessageView;

/**
 * Carries no result payload; only success and failure are signalled.
 */
public interface CheckView3 extends MessageView {

    void onSubmitSuccess();

    void onSubmitFailure();
}
