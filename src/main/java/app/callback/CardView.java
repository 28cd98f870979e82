package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

/**
 * showCardResult may throw JSONException. showCardError takes any Throwable.
 */
public interface CardView extends BaseView {
    void showCardResult(String result) throws JSONException;
    void showCardError(Throwable e);
}
