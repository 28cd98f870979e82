package app.presenter;

import android.content.Context;

import app.callback.PatrolPresenter2;
import app.callback.SettingsView;

import com.belnolio.common.http.StringCallback;

/**
 * Handles task upload, task list paging and image deletion. Each passes the raw response body to
 * its own view method, with no decryption or code check.
 */
public class UploadPresenter4 extends PatrolPresenter2 {

    public UploadPresenter4(Context context) {
        this.context = context;
    }

    /**
     * Every argument, including the status and flag strings, is forwarded unchanged. This class
     * does not validate any of them.
     */
    public void uploadTask(String reid, String serialno, String taskguid, String taskstatus, String recheckresult, String finished, String reupload, String serverType) {
        this.view.showMessage("上传任务中.....");
        api.loadDetailed(reid, serialno, taskguid, taskstatus, recheckresult, finished, reupload, serverType, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                UploadPresenter4.this.view.onError(error);
            }

            @Override
            public void onSuccess(String body) {
                // Exceptions thrown by the view callbacks are only logged, here and in the two
                // methods below.
                try {
                    UploadPresenter4.this.view.onUpdated(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * page is a string and is forwarded as given. This class does no paging arithmetic.
     */
    public void fetchTaskList(String reid, String areaid, String serverType, String page, String lanid) {
        this.view.showMessage("获取任务列表中.....");
        api.loadBasic(reid, areaid, serverType, page, lanid, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                UploadPresenter4.this.view.onError(error);
            }

            @Override
            public void onSuccess(String body) {
                try {
                    UploadPresenter4.this.view.onLoaded(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Success goes to onConfirmed. Request failures in all three methods share onError.
     */
    public void deleteImage(String reid, String fid, String itemid, String taskguid, String serverType) {
        this.view.showMessage("删除图片中...");
        api.saveBasic(reid, fid, itemid, taskguid, serverType, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                UploadPresenter4.this.view.onError(error);
            }

            @Override
            public void onSuccess(String body) {
                try {
                    UploadPresenter4.this.view.onConfirmed(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
