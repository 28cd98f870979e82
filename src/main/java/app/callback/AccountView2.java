package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

/**
 * showBatchList may throw JSONException, so whatever delivers the batch list must catch it.
 */
public interface AccountView2 extends BaseView {
    void showBatchList(String json) throws JSONException;
    void showBatchListError(Throwable e);
}
