/*
 * Loads a monthly check list and downloads files for a LoadView. fetchData queries by cmd, user
 * code, id and month. downloadFile writes a URL into the given File and reports progress while it
 * runs. Both hand raw strings to the view and route failures to separate error methods.
 */
package app.presenter;

import android.content.Context;

import app.callback.FeedPresenter;
import app.callback.LoadView;

import com.belnolio.common.http.StringCallback;

import java.io.File;

import org.json.JSONException;

public class FetchUploadPresenter extends FeedPresenter {
    public FetchUploadPresenter(Context context){
        this.context = context;
    }

    /**
     * Shows the loading text first. The raw response goes to onCheckListLoaded and failures go to
     * LoadView.onCheckListError.
     */
    public void fetchData(String cmd, String usercode, String id, String month){
        view.showMessage("数据获取中.....");
        api.loadMonthData(cmd, usercode, id, month, new StringCallback() {
            @Override
            public void onFailure(Throwable th) {
                view.onCheckListError(th);
            }

            // onSuccess declares JSONException, but the try already catches every exception from
            // onCheckListLoaded, so none leaves this method.
            @Override
            public void onSuccess(String response) throws JSONException {
                try{
                    view.onCheckListLoaded(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows no loading text, unlike fetchData. The saved path goes to onFileDownloaded and failures go
     * to onDownloadError.
     */
    public void downloadFile(String url, File file){
        api.downloadFile(url, file, new StringCallback() {
            @Override
            public void inProgress(float f, long j) {
                // The base StringCallback inProgress runs first, and then the same two values are
                // forwarded unchanged to onProgress.
                super.inProgress(f, j);
                view.onProgress(f, j);
            }

            @Override
            public void onFailure(Throwable th) {
                view.onDownloadError(th);
            }

            @Override
            public void onSuccess(String response) {
                try{
                    // The response string is handed on as is. An exception from onFileDownloaded
                    // is printed and not sent to onDownloadError.
                    view.onFileDownloaded(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
