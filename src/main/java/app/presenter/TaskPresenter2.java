package app.presenter;

import android.content.Context;

import app.callback.AttachPresenter;
import app.callback.ExpertListView;

import com.belnolio.common.http.StringCallback;

/**
 * All three requests pass raw response strings to ExpertListView and share showError for network
 * failures. The view cannot tell from that callback alone which request failed.
 */
public class TaskPresenter2 extends AttachPresenter {

    public TaskPresenter2(Context context) {
        this.context = context;
    }

    /**
     * The eleven strings are forwarded to exportZipDetail in the order given, so the argument order must
     * match exportZipDetail.
     */
    public void uploadTask(String contentType, String timeStamp, String random, String appVersion, String token, String fileId, String clickId, String image, String lat, String lon, String fileType) {
        view.showMessage("上传任务中.....");
        api.exportZipDetail(contentType, timeStamp, random, appVersion, token, fileId, clickId, image, lat, lon, fileType, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                // Exceptions raised in the view are logged, not reported back to it.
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

    public void loadTaskList(String contentType, String timeStamp, String random, String appVersion, String token) {
        view.showMessage("获取任务列表中.....");

        api.exportZip(contentType, timeStamp, random, appVersion, token, new StringCallback() {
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
    public void deleteImage(String contentType, String timeStamp, String random, String appVersion, String token) {
        view.showMessage("删除图片中...");
        api.exportFile(contentType, timeStamp, random, appVersion, token, new StringCallback() {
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
