package app.presenter;

import android.content.Context;

import app.callback.FileUploadPresenter;
import app.callback.FileUploadView;

import com.belnolio.common.http.StringCallback;

import java.io.File;

/**
 * Every method hands its result to the FileUploadView.
 */
public class WorkOrderPresenter4 extends FileUploadPresenter {
    public WorkOrderPresenter4(Context context) {
        this.context = context;
    }

    /**
     * The raw detail string goes to onDetailLoaded and failures go to onDetailError.
     */
    public void fetchWorkOrderDetail(String cmd, String usercode, String orderid){
        view.showMessage("工单详情获取中...");

        api.loadLowNetOrder(cmd, usercode, orderid, new StringCallback() {
            @Override
            public void onFailure(Throwable th) {
                view.onDetailError(th);
            }

            @Override
            public void onSuccess(String response) {
                try{
                    view.onDetailLoaded(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shares onSubmitResult and onSubmitError with submitWorkOrderForm, so the view cannot tell which submit
     * produced a result.
     */
    public void submitWorkOrder(String cmd, String usercode, String orderid, String taskid, String reason, String lon, String lat, String processName){
        view.showMessage("数据提交中...");
        api.signOrReplyLowNetOrder(cmd, usercode, orderid, taskid, reason, lon, lat, processName, new StringCallback() {
            @Override
            public void onFailure(Throwable th) {
                view.onSubmitError(th);
            }

            @Override
            public void onSuccess(String response) {
                try{
                    view.onSubmitResult(response);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Shows no loading text. The progress values are forwarded after the base inProgress runs,
     * results go to onFileDownloaded and failures go to onDownloadError.
     */
    public void downloadFile(String url, File file){
        api.downloadFile(url, file, new StringCallback() {
            @Override
            public void inProgress(float f, long j) {
                super.inProgress(f, j);
                view.showProgress(f, j);
            }

            @Override
            public void onFailure(Throwable th) {
                view.onDownloadError(th);
            }

            @Override
            public void onSuccess(String response) {
                try{
                    view.onFileDownloaded(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Four-value submit that reports through the same onSubmitResult and onSubmitError as submitWorkOrder.
     */
    public void submitWorkOrderForm(String cmd, String usercode, String taskOptType, String taskOptId){
        view.showMessage("数据提交中...");
        api.loadTaskOption(cmd, usercode, taskOptType, taskOptId, new StringCallback() {
            @Override
            public void onFailure(Throwable th) {
                view.onSubmitError(th);
            }

            @Override
            public void onSuccess(String response) {
                // An exception thrown by onSubmitResult is only printed and not passed to onSubmitError.
                try{
                    view.onSubmitResult(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
