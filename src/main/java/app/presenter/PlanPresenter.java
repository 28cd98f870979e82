/*
 * Loads a quality item and submits a reply to it, posting a status message before each request.
 * Failures of either request go to the same onError, so that method alone does not say which call
 * failed. Successes go to onResult and onSubmitResult, and any exception those throw is printed
 * and dropped.
 */
package app.presenter;

import android.content.Context;

import app.callback.PhotoPresenter2;
import app.callback.PhotoView3;

import com.belnolio.common.http.StringCallback;

public class PlanPresenter extends PhotoPresenter2 {

    public PlanPresenter(Context context) {
        this.context = context;
    }

    public void loadQuality(String usercode, String id) {
        view.showMessage("加载中...");
        // Unlike most requests in this package, no cmd argument is taken; only the user code and
        // id are sent.
        api.loadQuality(usercode, id, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    view.onResult(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void replyQuality(String userCode, String id, String dealRemark, String dealResult, String receipts) {
        view.showMessage("提交中...");
        // All five strings are forwarded in order; dealResult and receipts are passed through
        // unchecked.
        api.replyQuality(userCode, id, dealRemark, dealResult, receipts, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    view.onSubmitResult(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
