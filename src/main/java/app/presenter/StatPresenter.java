/*
 * Runs three requests: a user's org information, the business types, and an org task submission.
 * Each shows the same progress message first, then passes the raw reply to its own view callback.
 * Each request also reports failures through a different view callback. Nothing is decrypted or
 * checked here, and no loading dialog is dismissed.
 */
package app.presenter;

import android.content.Context;

import app.callback.PenaltyPresenter;
import app.callback.PatrolView;

import com.belnolio.common.http.StringCallback;

public class StatPresenter extends PenaltyPresenter {

    public StatPresenter(Context context) {
        this.context = context;
    }

    /**
     * Results go to onOrgInfoLoaded, and failures to onNetworkError.
     */
    public void loadOrgInfo(String cmd, String usercode) {
        view.showMessage("数据加载中....");
        // The service call is queryTaskByUser, even though the result is handed to
        // onOrgInfoLoaded.
        api.queryTaskByUser(cmd, usercode, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onNetworkError(e);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // An exception thrown by the view is only printed, so onNetworkError does not
                    // receive it.
                    view.onOrgInfoLoaded(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Results go to onBusinessTypesLoaded, and failures to onLoadFailed.
     */
    public void loadBusinessTypes(String cmd, String usercode) {
        view.showMessage("数据加载中....");
        // The service call is queryTaskList, whose reply is treated as the business-type data.
        api.queryTaskList(cmd, usercode, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onLoadFailed(e);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // An exception thrown by the view is only printed, so onLoadFailed does not
                    // receive it.
                    view.onBusinessTypesLoaded(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Nine strings are passed positionally to submitOrgTask. Their order must match the service
     * method, because a swap still compiles.
     */
    public void submitOrgTask(String cmd, String usercode, String businessType,
                             String orgId, String title, String deadline,
                             String remark, String requiredDesc, String rationItemsJson) {
        // Failures from this submit go to onRequestFailed, a different callback from the two loads
        // above.
        view.showMessage("数据加载中....");
        api.submitOrgTask(cmd, usercode, businessType, orgId, title,
                deadline, remark, requiredDesc, rationItemsJson, new StringCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        view.onRequestFailed(e);
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The saved-task reply is passed on unparsed, and an exception thrown
                            // by the view is only printed.
                            view.onTaskSaved(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
