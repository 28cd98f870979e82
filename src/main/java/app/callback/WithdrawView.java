package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

/**
 * Only showWithdraw and showVerify declare JSONException. showGrant and showWarning do not.
 */
public interface WithdrawView extends BaseView {
    void showWithdraw(String result) throws JSONException;
    void showVerify(String result) throws JSONException;
    void showFailureDetail(Throwable e);
    void showFailure(Throwable e);
    void showGrant(String result);
    void showWarning(String result);
}
