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

    public void loadOrderDetail(String url , String param, String groupId) {
        view.showMessage("工单详情获取中...");
        api.submit(url , param, groupId, new StringCallback() {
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


    public void submitOrder(String url, String userId, String orderId, String groupId, String v, String phr1, String reason, String remark) {
        view.showMessage("数据提交中...");
        api.submit(url, userId, orderId, groupId, v, phr1, reason, remark, new StringCallback() {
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

    public void uploadOrderFile(String url, File file) {
        api.uploadFile(url, file, new StringCallback() {
            @Override
            public void inProgress(final float progress, final long total) {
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


    public void submitOrderWithAttachments(String url, String userId, String orderId, String title, String content,
                                           String riskType, String riskLevel, String riskSafe, String latlng, String address) {
        api.submit(url, userId, orderId, title, content, riskType, riskLevel, riskSafe, latlng, address, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                view.showSaveError(throwable);
            }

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








    public void submitOrderData(String url, String userId, String orderId, String actionName) {
        view.showMessage("数据提交中...");
        api.submit(url, userId, orderId, actionName, new StringCallback() {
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


}
