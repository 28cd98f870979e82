/*
 * One String result that may throw JSONException, plus a Throwable error handler.
 */
package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

public interface UploadView4 extends BaseView {
    void showUploadResult(String result) throws JSONException;
    void showUploadError(Throwable e);
}
