/*
 * Two String results that may throw JSONException, a progress method taking a float and a long
 * total, and two Throwable handlers.
 */
package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

public interface TradeView extends BaseView {
    void showTradeResult(String result) throws JSONException;
    void showTradeDetail(String result) throws JSONException;
    void showTradeProgress(float result, long total);
    void showTradeError(Throwable e);
    void showCancelError(Throwable e);
}
