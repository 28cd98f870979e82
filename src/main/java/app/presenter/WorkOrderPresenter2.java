/*
 * Drives one work order: loading its detail, submitting a sign or reply with location, submitting
 * with car ids and numbers, submitting a task option, and downloading a file with progress. Every
 * callback passes the raw response string or Throwable to the view without parsing. The three
 * submit methods share showSaveResult and showSaveError, so the view sees their results the same
 * way whichever method sent them.
 */
package app.presenter;

import android.content.Context;

import app.callback.BulkPresenter;
import app.callback.DownloadView3;

import com.belnolio.common.http.StringCallback;

import java.io.File;

import org.json.JSONException;

public class WorkOrderPresenter2 extends BulkPresenter {

    public WorkOrderPresenter2(Context context) {
        this.context = context;
    }

    /**
     * Fetches the order's detail; the raw response goes to showOrderDetail and network failure to
     * showLoadError.
     */
    public void loadOrderDetail(String cmd , String usercode, String orderid) {
        view.showMessage("工单详情获取中...");
        api.loadOneMeterOrder(cmd , usercode, orderid, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                view.showLoadError(throwable);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    view.showOrderDetail(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * lon and lat are passed on as strings, unchanged, together with processName to
     * signOrReplyOneMeterOrder.
     */
    public void submitOrder(String cmd, String usercode, String orderid, String taskid, String reason, String lon, String lat, String processName) {
        view.showMessage("数据提交中...");
        api.signOrReplyOneMeterOrder(cmd, usercode, orderid, taskid, reason, lon, lat, processName, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                view.showSaveError(throwable);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    view.showSaveResult(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void downloadFile(String url, File file) {
        api.downloadFile(url, file, new StringCallback() {
            @Override
            public void inProgress(final float progress, final long total) {
                // The base inProgress runs first, then progress and total go to the view
                // unchanged.
                super.inProgress(progress, total);
                view.showProgress(progress, total);
            }

            @Override
            public void onFailure(Throwable throwable) {
                view.showDownloadError(throwable);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    view.showFileDownloaded(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Unlike submitOrder, posts no loading message before sending; carIds and carNos are passed as
     * given strings, with a status where submitOrder sends processName.
     */
    public void submitOrderWithAttachments(String cmd, String usercode, String orderid, String taskid, String reason,
                                           String carIds, String carNos, String lon, String lat, String status) {
        api.replyOneMeterOrderWithCars(cmd, usercode, orderid, taskid, reason, carIds, carNos, lon, lat, status, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                view.showSaveError(throwable);
            }

            // Declares JSONException, but the body catches any exception from showSaveResult and
            // prints it.
            @Override
            public void onSuccess(String s) throws JSONException {
                try {
                    view.showSaveResult(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }








    /**
     * Calls loadTaskOption with the option type and id, and reports the result through the same
     * save callbacks as the other submit methods.
     */
    public void submitOrderData(String cmd, String usercode, String taskOptType, String taskOptId) {
        view.showMessage("数据提交中...");
        api.loadTaskOption(cmd, usercode, taskOptType, taskOptId, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                view.showSaveError(throwable);
            }

            @Override
            public void onSuccess(String s) {
                // Exceptions from the view are caught and printed.
                try {
                    view.showSaveResult(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
