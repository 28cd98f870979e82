/*
 * One String result that may throw JSONException, plus a Throwable error handler.
 */
package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

public interface SubmitView2 extends BaseView {
    void showSubmitResult(String result) throws JSONException;
    void showSubmitError(Throwable e);
}
