/*
 * Sends work order requests through api: loading a detail, signing or replying with or without car
 * ids, a task option request, and a file download. No reply is decoded here. Raw text goes to
 * showResult, showDetail or showData, and failures go to showLoadError, showSaveError or
 * showError. The three submission paths share showDetail and showSaveError, so the view cannot
 * tell their replies apart by callback.
 */
package app.presenter;

import android.content.Context;

import app.callback.MediaPresenter2;
import app.callback.MediaView;

import com.belnolio.common.http.StringCallback;

import java.io.File;

import org.json.JSONException;

/**
 * Routes work order calls to api and hands each raw reply to the view, a MediaView.
 */
public class WorkOrderPresenter3 extends MediaPresenter2 {
    public WorkOrderPresenter3(Context context) {
        this.context = context;
    }

    /**
     * 加载工单详情
     */
    public void loadDetail(String cmd, String userCode,
                           String orderId) {
        // loadDetail, submitWorkOrder and submitData post a message before sending;
        // submitWorkOrderExtended and downloadFile do not.
        view.showMessage("\u5de5\u5355\u8be6\u60c5\u83b7\u53d6\u4e2d...");

        // Only orderId identifies the order; the raw reply goes to showResult.
        api.loadMeterOrder(cmd, userCode, orderId,
                new StringCallback() {

                    @Override
                    public void onSuccess(String data) {
                        try {
                            view.showResult(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        view.showLoadError(t);
                    }
                });
    }

    /**
     * 提交数据
     */
    public void submitWorkOrder(String cmd, String usercode,
                                String orderId, String taskId, String reason, String lon, String lat, String status) {
        view.showMessage("\u6570\u636e\u63d0\u4ea4\u4e2d...");

        // Eight strings are forwarded in this order, with status last, after lat.
        api.signOrReplyMeterOrder(cmd, usercode, orderId, taskId, reason, lon,
                lat, status, new StringCallback() {

                    @Override
                    public void onSuccess(String value) {
                        try {
                            // View exceptions are printed and not rethrown, as in every onSuccess
                            // in this class.
                            view.showDetail(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        view.showSaveError(t);
                    }
                });
    }

    /**
     * Downloads url into file; progress goes to showProgress after the base inProgress runs, and
     * the reply text goes to showData.
     */
    public void downloadFile(String url, File file) {
        api.downloadFile(url, file,
                new StringCallback() {

                    @Override
                    public void inProgress(float progress, long total) {
                        // The base call comes first, so its handling of the progress is kept
                        // before the view sees it.
                        super.inProgress(progress, total);
                        view.showProgress(progress, total);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        view.showError(t);
                    }

                    @Override
                    public void onSuccess(String value) {
                        try {
                            view.showData(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Like submitWorkOrder, but carIds and carNos are inserted after reason, the call goes to
     * replyMeterOrderWithCars, and no message is posted first.
     */
    public void submitWorkOrderExtended(String cmd, String usercode, String orderId, String taskId, String reason, String carIds,
                                        String carNos, String lon, String lat, String status) {
        api.replyMeterOrderWithCars(cmd, usercode, orderId, taskId, reason, carIds,
                carNos, lon, lat, status, new StringCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        view.showSaveError(t);
                    }

                    // JSONException is declared, but the try catches every exception from
                    // showDetail, so none is thrown out.
                    @Override
                    public void onSuccess(String value) throws JSONException {
                        try {
                            view.showDetail(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Calls api.loadTaskOption with the option type and id, and reports through the same
     * showDetail and showSaveError as the submissions.
     */
    public void submitData(String cmd, String usercode,
                           String taskOptType, String taskOptId) {
        view.showMessage("\u6570\u636e\u63d0\u4ea4\u4e2d...");

        api.loadTaskOption(cmd, usercode,
                taskOptType, taskOptId, new StringCallback() {

                    @Override
                    public void onSuccess(String value) {
                        try {
                            view.showDetail(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        view.showSaveError(t);
                    }
                });
    }
}
