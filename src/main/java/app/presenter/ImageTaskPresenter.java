/*
 * Covers finishing a task, listing an order's tasks and deleting a photo. Each raw reply goes to a
 * different view method (showNotify, showAlert, showSummary), while every failure goes to the same
 * onAlertError. View exceptions are only printed.
 */
package app.presenter;

import android.content.Context;

import app.callback.PlanView;
import app.callback.RecordPresenter;

import com.belnolio.common.http.StringCallback;

/**
 * Task and image calls; each shows a message before sending and hands the result to the PlanView.
 */
public class ImageTaskPresenter extends RecordPresenter {
    public ImageTaskPresenter(Context context) {
        this.context = context;
    }

    /**
     * Reports completion of one task item with its reply contents; the raw reply goes to
     * showNotify.
     */
    public void finishTask(String cmd, String userCode, String orderId,
                           String resId, String taskId,
                           String itemId, String realtime, String replyContents) {
        view.showMessage("\u4e0a\u4f20\u4efb\u52a1\u4e2d.....");
        // The eight strings are forwarded in this order; because all of them are strings, a
        // reordering would still compile.
        api.finishTask(cmd, userCode, orderId,
                resId, taskId, itemId,
                realtime, replyContents, new StringCallback() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            // Exceptions from showNotify are printed and not rethrown.
                            view.showNotify(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // All three requests share onAlertError, so the view cannot tell from it
                        // which one failed.
                        view.onAlertError(t);
                    }
                });
    }

    public void loadTaskList(String cmd, String userCode, String orderId,
                             String resId, String itemId) {
        // The reply goes to showAlert, while finishTask uses showNotify.
        view.showMessage("\u83b7\u53d6\u4efb\u52a1\u5217\u8868\u4e2d.....");
        // Only orderId, resId and itemId narrow the listing; no task id is sent.
        api.loadOrderTasks(cmd, userCode, orderId,
                resId, itemId, new StringCallback() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            view.showAlert(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        view.onAlertError(t);
                    }
                });
    }

    /**
     * 删除图片
     */
    public void deleteImage(String cmd, String userCode,
                            String orderId, String property, String fileId) {
        // Posted first; orderId, property and fileId are then forwarded in that order, and the
        // reply goes to showSummary.
        view.showMessage("\u5220\u9664\u56fe\u7247\u4e2d...");
        api.deletePhoto(cmd, userCode, orderId,
                property, fileId, new StringCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // showSummary receives the reply text exactly as api delivered it.
                            view.showSummary(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        view.onAlertError(t);
                    }
                });
    }
}
