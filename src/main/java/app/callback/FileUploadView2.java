package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

/**
 * showStart carries no payload, and showProgress pairs a float with a long total. Only the result
 * and detail methods declare JSONException.
 */
public interface FileUploadView2 extends BaseView {
    void showFileResult(String result) throws JSONException;
    void showFileDetail(String result) throws JSONException;
    void showFileError(Throwable e);
    void showStart();
    void showProgress(float result, long total);
    void showCancelError(Throwable e);
}
