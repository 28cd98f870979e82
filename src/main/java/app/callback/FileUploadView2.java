package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

/**
 * showNoData carries no payload, and showProgress pairs a float with a long total. Only the order
 * detail and download methods declare JSONException.
 */
public interface FileUploadView2 extends BaseView {
    void showOrderDetail(String result) throws JSONException;
    void showFileDownloaded(String path) throws JSONException;
    void showOrderDetailError(Throwable e);
    void showNoData();
    void showProgress(float progress, long total);
    void showDownloadError(Throwable e);
}
