package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

/**
 * Callers of showFileDownloaded, showSaveResult and showOrderDetail must handle JSONException. The error methods
 * declare nothing checked.
 */
public interface DownloadView3 extends BaseView {
    void showFileDownloaded(String path) throws JSONException;
    void showSaveResult(String result) throws JSONException;
    void showOrderDetail(String result) throws JSONException;
    void showDownloadError(Throwable e);
    void showProgress(float progress, long total);
    void showSaveError(Throwable e);
    void showLoadError(Throwable e);
}
