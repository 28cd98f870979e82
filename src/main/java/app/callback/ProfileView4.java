/*
 * One String result that may throw JSONException, plus a Throwable error handler.
 */
package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

public interface ProfileView4 extends BaseView {
    void showText(String result) throws JSONException;
    void showError(Throwable e);
}
