/*
 * Handles two calls: loading order details and downloading a file. Order details arrive encrypted
 * inside the "param" field and are decrypted and checked by "code". The download forwards progress
 * ticks and the final reply string to the view. Neither method shows a loading message, though the
 * detail reply dismisses one.
 */
package app.presenter;

import android.content.Context;

import app.callback.FileUploadPresenter2;
import app.callback.FileUploadView2;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultPresenter extends FileUploadPresenter2 {

    public ResultPresenter(Context context) {
        super.context = context;
    }

    public void loadOrderDetails(String cmd, String usercode, String taskType, String orderId) {
        api.loadOrderDetails(cmd, usercode, taskType, orderId, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.showOrderDetailError(e);
            }

            @Override
            public void onSuccess(String json) throws JSONException {
                try {
                    JSONObject obj = new JSONObject(json);
                    String param = obj.getString("param");
                    param = DesCipher.getInstance().decrypt(param);
                    JSONObject obj2 = new JSONObject(param);
                    // Dismissal happens after both JSON parses and before the code check, so
                    // either branch below runs with the dialog closed.
                    LoadingDialog.dismissLoading();
                    if ("0".equals(obj2.getString("code"))) {
                        view.showOrderDetail(param);
                    } else {
                        // On a non-"0" code, showNoData runs only when redirectOnAuthError returns
                        // true.
                        if (CommonUtils.redirectOnAuthError(context, obj2.optString("code"))) {
                            view.showNoData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Downloads url into the file and forwards progress to the view; failures go to
     * showDownloadError.
     */
    public void downloadFile(String url, File file) {
        api.downloadFile(url, file, new StringCallback() {
            @Override
            public void inProgress(float progress, long total) {
                super.inProgress(progress, total);
                // progress, a float, and total, a long, are passed on unchanged to showProgress.
                view.showProgress(progress, total);
            }

            @Override
            public void onFailure(Throwable e) {
                // Download failures use their own callback, separate from the showOrderDetailError
                // used by the detail request.
                view.showDownloadError(e);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    // The reply string, not the file, is what reaches the view; exceptions from
                    // showFileDownloaded are printed and dropped.
                    view.showFileDownloaded(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
