package app.callback;

import com.belnolio.mvp.base.MessageView;

public interface PasswordView extends MessageView {
    void showHint(String desc);
    /**
     * Two Strings in fixed order; swapping position and remark still compiles.
     */
    void showPair(String position, String remark);
}
