/*
 * Wraps two requests: loading the file list for a trouble order, and downloading a URL into a
 * given File with progress reports. Each callback passes the raw result string or the Throwable
 * straight to its matching view method without parsing.
 */
package app.presenter;

import android.content.Context;

import app.callback.LoginPresenter;
import app.callback.LoginView;

import com.belnolio.common.http.StringCallback;

import java.io.File;

import org.json.JSONException;

public class FilePresenter2 extends LoginPresenter {

    public FilePresenter2(Context context) {
        this.context = context;
    }


    public void loadFileResult(String cmd, String userCode, String orderId) {
        api.loadTroubleOrder(cmd ,userCode, orderId, new StringCallback() {

            @Override
            public void onFailure(Throwable throwable) {
                view.onFileListError(throwable);
            }

            @Override
            public void onSuccess(String s) throws JSONException {
                view.showFileList(s);
            }
        });
    }


    public void downloadFile(String url, File file) {
        api.downloadFile(url , file, new StringCallback() {
            // Called for each progress report during the download; progress and total go to the
            // view unchanged.
            @Override
            public void inProgress(final float progress, final long total) {
                view.showProgress(progress, total);
            }

            @Override
            public void onFailure(Throwable throwable) {
                view.onDownloadError(throwable);
            }

            @Override
            public void onSuccess(String s) throws JSONException {
                view.onFileDownloaded(s);
            }
        });
    }


}
