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
    public void fetchData(String str, String str2, String str3, String str4){
        view.showMessage("数据获取中.....");
        api.fetchFile(str, str2, str3, str4, new StringCallback() {
            @Override
            public void onFailure(Throwable th) {
                view.onCheckListError(th);
            }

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
    public void uploadFile(String str, File file){
        api.uploadFile(str, file, new StringCallback() {
            @Override
            public void inProgress(float f, long j) {
                // The base handling runs first, then the same two values are forwarded to the
                // view.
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
                    view.onFileDownloaded(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
