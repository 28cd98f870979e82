/*
 * loadReviewers queries submitStep with a step and passes the reply to onReviewersLoaded;
 * submitData sends a step result with the next user through submitTaskChange. Both show a progress
 * message, pass raw reply strings to the view, and catch only exceptions thrown by the success
 * callback.
 */
package app.presenter;

import android.content.Context;

import app.callback.ScorePresenter2;
import app.callback.ScoreView;

import com.belnolio.common.http.StringCallback;

public class SubmitPresenter extends ScorePresenter2 {
    public SubmitPresenter(Context context) {
        this.context = context;
    }

    public void loadReviewers(String cmd, String usercode, String step) {
        view.showMessage("获取数据中.....");
        api.submitStep(cmd, usercode, step, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                view.onError(error);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    view.onReviewersLoaded(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Forwards all 11 arguments to submitTaskChange in declaration order. Success goes to onResult
     * and failures to onSubmitError, whereas loadReviewers reports failures through onError.
     */
    public void submitData(String cmd, String usercode, String id,
                           String taskId, String nextUserId, String step, String businessType,
                           String month, String changeId, String result,
                           String reason) {
        view.showMessage("数据提交中.....");
        api.submitTaskChange(cmd, usercode, id, taskId, nextUserId, step, businessType,
                month, changeId, result, reason, new StringCallback() {
                    @Override
                    public void onFailure(Throwable error) {
                        view.onSubmitError(error);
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
}
