/*
 * Uploads a finished task, loads an order's task list and deletes a photo, each through one
 * request whose raw response string goes to a view callback. Every method first shows a progress
 * message, and exceptions from the success callbacks are only logged. All three send network
 * failures to the shared showError, so that callback alone cannot tell the view which request
 * failed.
 */
package app.presenter;

import android.content.Context;

import app.callback.AttachPresenter;
import app.callback.ExpertListView;

import com.belnolio.common.http.StringCallback;

public class TaskPresenter2 extends AttachPresenter {

    public TaskPresenter2(Context context) {
        this.context = context;
    }

    /**
     * The eleven strings are forwarded to exportZipDetail in the order given, so the argument order must
     * match exportZipDetail.
     */
    public void finishTask(String cmd, String usercode, String orderid, String resid, String taskid, String itemid, String realtime, String replyContents, String lon, String lat, String address) {
        view.showMessage("上传任务中.....");
        // The eleven arguments go to api.finishTask by position, so lon must stay before lat and
        // address must stay last, as in this signature.
        api.finishTask(cmd, usercode, orderid, resid, taskid, itemid, realtime, replyContents, lon, lat, address, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    view.onSubmitResult(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                view.showError(error);
            }
        });
    }

    public void loadTaskList(String cmd, String usercode, String orderid, String resid, String itemid) {
        view.showMessage("获取任务列表中.....");

        // loadOrderTasks takes itemid but no taskid, and its result goes to onTaskListResult.
        api.loadOrderTasks(cmd, usercode, orderid, resid, itemid, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    view.onTaskListResult(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                view.showError(error);
            }
        });
    }

    /**
     * Success goes to onDeleteResult. Failure goes to the same showError used by the other
     * two requests.
     */
    public void deleteImage(String cmd, String usercode, String orderid, String property, String fileid) {
        view.showMessage("删除图片中...");
        // The photo is identified to deletePhoto by orderid, property and fileid together.
        api.deletePhoto(cmd, usercode, orderid, property, fileid, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    view.onDeleteResult(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                view.showError(error);
            }
        });
    }
}
