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
     * Shows the loading text first. The raw response goes to onFinished and failures go to
     * LoadView.onFailure.
     */
    public void fetchData(String str, String str2, String str3, String str4){
        view.showMessage("数据获取中.....");
        api.fetchFile(str, str2, str3, str4, new StringCallback() {
            @Override
            public void onFailure(Throwable th) {
                view.onFailure(th);
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                try{
                    view.onFinished(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows no loading text, unlike fetchData. The parsed result goes to onParsed and failures go
     * to onError.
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
                view.onError(th);
            }

            @Override
            public void onSuccess(String response) {
                try{
                    view.onParsed(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
