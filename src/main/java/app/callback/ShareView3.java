/*
 * One String result that may throw JSONException, plus a Throwable error handler.
 */
package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

public interface ShareView3 extends BaseView {
    void showShareResult(String result) throws JSONException;
    void showShareError(Throwable e);
}
