package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

/**
 * showBalanceEmpty carries no payload. Only showBalance declares JSONException.
 */
public interface BalanceView extends BaseView {
    void showBalance(String result) throws JSONException;
    void showBalanceError(Throwable e);
    void showBalanceEmpty();
}
