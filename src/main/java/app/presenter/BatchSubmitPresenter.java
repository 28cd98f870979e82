package app.presenter;

import android.content.Context;

import app.callback.RecordPresenter2;
import app.callback.SyncView2;

import com.belnolio.common.http.StringCallback;

public class BatchSubmitPresenter extends RecordPresenter2 {
    public BatchSubmitPresenter(Context context) {
        this.context = context;
    }

    public void submitBatch(String userId, String code, String type, String areaId, String currentPageIndex, String pageSize, String keyword, String sortField, String orderByDesc, String beginDate, String endDate) {
        view.showMessage("数据提交中.....");
        api.submitAudit(
                userId,
                code,
                type,
                areaId,
                currentPageIndex,
                pageSize,
                keyword,
                sortField,
                orderByDesc,
                beginDate,
                endDate,
                new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            view.showSyncResult(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {

                        view.showSyncError(error);
                    }
                });
    }

}
