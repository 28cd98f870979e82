package app.callback;

import com.belnolio.mvp.base.MessageView;

public interface PasswordView extends MessageView {
    void showHint(String desc);
    /**
     * Two Strings in fixed order; swapping action and result still compiles.
     */
    void showPair(String action, String result);
}
