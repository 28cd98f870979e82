package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

/**
 * showWaitList may throw JSONException. showWaitListError takes any Throwable.
 */
public interface CardView extends BaseView {
    void showWaitList(String result) throws JSONException;
    void showWaitListError(Throwable e);
}
