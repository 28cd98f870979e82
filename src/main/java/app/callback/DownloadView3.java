package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

/**
 * Callers of showData, showDetail and showResult must handle JSONException. The error methods
 * declare nothing checked.
 */
public interface DownloadView3 extends BaseView {
    void showData(String data) throws JSONException;
    void showDetail(String detail) throws JSONException;
    void showResult(String result) throws JSONException;
    void showError(Throwable e);
    void showProgress(float progress, long total);
    void showSaveError(Throwable e);
    void showLoadError(Throwable e);
}
