package app.presenter;

import android.content.Context;

import app.callback.ScanPresenter;
import app.callback.ReplyView;

import com.belnolio.common.http.StringCallback;

/**
 * Both calls pass the raw response string to ReplyView. Exceptions raised in the view are logged,
 * not reported back to it.
 */
public class SignPresenter2 extends ScanPresenter {

    public SignPresenter2(Context context) {
        this.context = context;
    }

    public void loadData(String timeStamp, String random, String token) {
        view.showMessage("数据加载中...");
        api.uploadFile(timeStamp, random, token, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    view.showComment(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                view.onCommentFailed(error);
            }
        });
    }

    /**
     * Unlike loadData, this takes no timeStamp, random or token, and lat and lon are forwarded as
     * strings. Success goes to showComments and failure to onCommentError.
     */
    public void signFor(String trackNum, String lat, String lon, String techNum) {
        view.showMessage("签收中...");
        api.uploadFileWithTag(trackNum, lat, lon, techNum, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    view.showComments(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                view.onCommentError(error);
            }
        });
    }
}
