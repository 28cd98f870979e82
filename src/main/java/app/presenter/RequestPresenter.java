/*
 * Submits a resource change for a task: submitResourceChange shows a progress message, forwards
 * its eight arguments to api.submitResourceChange, and passes the raw response to view.onUploaded
 * or the error to view.onUploadError.
 */
package app.presenter;

import android.content.Context;

import app.callback.CheckPresenter;
import app.callback.PhotoView;

import com.belnolio.common.http.StringCallback;

public class RequestPresenter extends CheckPresenter {
    public RequestPresenter(Context context) {
        this.context = context;
    }

    public void submitResourceChange(String cmd, String usercode, String id, String taskId, String dwId, String changeId, String changeType, String businessType) {
        view.showMessage("请求数据中....");
        api.submitResourceChange(cmd, usercode, id, taskId, dwId, changeId, changeType, businessType,
                new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The response is not decoded here; exceptions thrown by the view are
                            // caught and printed.
                            view.onUploaded(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        view.onUploadError(error);
                    }
                });
    }

}
