/*
 * View contract with three String result methods that may throw JSONException, a progress method
 * taking a float and a long total, and three Throwable handlers.
 */
package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

public interface MediaView extends BaseView {
    void showResult(String result) throws JSONException;
    void showDetail(String result) throws JSONException;
    void showData(String result) throws JSONException;
    void showProgress(float result, long total);
    void showError(Throwable e);
    void showSaveError(Throwable e);
    void showLoadError(Throwable e);
}
