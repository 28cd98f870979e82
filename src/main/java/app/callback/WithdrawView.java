package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

/**
 * Only onReplySubmitted and showComments declare JSONException. onReplyError and onCommentsError do
 * not.
 */
public interface WithdrawView extends BaseView {
    void onReplySubmitted(String json) throws JSONException;
    void showComments(String json) throws JSONException;
    void onReplyFailed(Throwable e);
    void showFailure(Throwable e);
    void onReplyError(String code);
    void onCommentsError(String code);
}
