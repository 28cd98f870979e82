package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

/**
 * showAccount may throw JSONException, so whatever delivers account data must catch it.
 */
public interface AccountView2 extends BaseView {
    void showAccount(String account) throws JSONException;
    void showAccountError(Throwable e);
}
