/*
 * Loads one accident's detail by accidentId and bzId after showing a loading message. The raw
 * response body goes to showDangerDetail without being decrypted or parsed, and transport failures
 * go to showDangerDetailError.
 */
package app.presenter;

import android.content.Context;

import app.callback.CommentPresenter;
import app.callback.CommentView;

import com.belnolio.common.http.StringCallback;

public class LoadingPresenter3 extends CommentPresenter {

    public LoadingPresenter3(Context context) {
        this.context = context;
    }

    public void loadAccidentDetail(String usercode, String accidentId, String bzId) {
        this.view.showMessage("加载中...");
        api.loadAccidentDetail(usercode, accidentId, bzId, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                LoadingPresenter3.this.view.showDangerDetailError(error);
            }

            @Override
            public void onSuccess(String body) {
                try {
                    // An exception thrown by the view here is printed and dropped.
                    LoadingPresenter3.this.view.showDangerDetail(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
