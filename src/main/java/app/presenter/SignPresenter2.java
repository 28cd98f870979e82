/*
 * Loads a task and submits a sign-for remark for it, each through one request that passes the raw
 * response string to the view. Both methods show a progress message first. Exceptions thrown by
 * the view's success callback are only logged, and network failures go to onCommentFailed when
 * loading and onCommentError when signing.
 */
package app.presenter;

import android.content.Context;

import app.callback.ScanPresenter;
import app.callback.ReplyView;

import com.belnolio.common.http.StringCallback;

public class SignPresenter2 extends ScanPresenter {

    public SignPresenter2(Context context) {
        this.context = context;
    }

    public void loadData(String cmd, String usercode, String taskId) {
        view.showMessage("数据加载中...");
        api.loadAntennaTask(cmd, usercode, taskId, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Nothing is parsed here, so showComment receives the body exactly as it
                    // arrived.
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
     * Like loadData, with a remark forwarded as a
     * string. Success goes to showComments and failure to onCommentError.
     */
    public void signFor(String cmd, String usercode, String taskId, String remark) {
        view.showMessage("签收中...");
        api.submitAntennaTaskRemark(cmd, usercode, taskId, remark, new StringCallback() {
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
