/*
 * Three request methods follow the same shape: show a progress message, call the api, send
 * transport errors to onError, and pass the raw response body to a method-specific view callback.
 * Nothing here is decrypted or parsed. Exceptions thrown by the view callbacks are printed and
 * dropped. Because all three methods share onError, that callback alone does not show which
 * request failed.
 */
package app.presenter;

import android.content.Context;

import app.callback.PatrolPresenter2;
import app.callback.SettingsView;

import com.belnolio.common.http.StringCallback;

public class UploadPresenter4 extends PatrolPresenter2 {

    public UploadPresenter4(Context context) {
        this.context = context;
    }

    /**
     * Uploads a task reply through loadDetailed; realTime and replyContents are passed exactly as
     * given.
     */
    public void uploadTask(String cmd, String userCode, String orderId, String resId, String taskId, String itemId, String realTime, String replyContents) {
        this.view.showMessage("上传任务中.....");
        api.loadDetailed(cmd, userCode, orderId, resId, taskId, itemId, realTime, replyContents, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                UploadPresenter4.this.view.onError(error);
            }

            @Override
            public void onSuccess(String body) {
                try {
                    // The body goes to onUpdated unchecked, whatever code it carries.
                    UploadPresenter4.this.view.onUpdated(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the task list through loadBasic using the order, resource and item ids.
     */
    public void fetchTaskList(String cmd, String userCode, String orderId, String resId, String itemId) {
        this.view.showMessage("获取任务列表中.....");
        api.loadBasic(cmd, userCode, orderId, resId, itemId, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                UploadPresenter4.this.view.onError(error);
            }

            @Override
            public void onSuccess(String body) {
                try {
                    // The raw body goes to onLoaded, and parsing it is up to the view.
                    UploadPresenter4.this.view.onLoaded(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Deletion goes through saveBasic with the file id and its property.
     */
    public void deleteImage(String cmd, String userCode, String orderId, String property, String fileId) {
        this.view.showMessage("删除图片中...");
        api.saveBasic(cmd, userCode, orderId, property, fileId, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                UploadPresenter4.this.view.onError(error);
            }

            @Override
            public void onSuccess(String body) {
                try {
                    // The returned body is passed to onConfirmed without any check that the
                    // deletion succeeded.
                    UploadPresenter4.this.view.onConfirmed(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
