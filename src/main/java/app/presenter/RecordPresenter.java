package app.presenter;

import android.content.Context;

import app.callback.ExpertListPresenter;
import app.callback.WorkLogView;

import com.belnolio.common.http.StringCallback;

public class RecordPresenter extends ExpertListPresenter {

    public RecordPresenter(Context context) {
        this.context = context;
    }

    public void submitRecord(String order_id, String order_no, String work_props, String work_position_type,
                             String work_position_flag, String work_object, String work_condition,
                             String content, String is_up_check_day, String parent_table_name, String parent_table_id, String table_name, String table_id) {
        view.showMessage("数据提交中.....");
        api.submitTaskAudit(order_id, order_no, work_props, work_position_type, work_position_flag, work_object,
                work_condition, content, is_up_check_day, parent_table_name, parent_table_id,
                table_name, table_id, new StringCallback() {
                    @Override
                    public void onFailure(Throwable error) {
                        view.onSubmitError(error);
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            view.onSubmitResult(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void fetchRecord(String index, String limit, String id) {
        view.showMessage("数据获取中....");
        api.queryTaskByName(index, limit, id, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                view.onAuditorsError(error);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    view.onAuditorsLoaded(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void fetchRecordById(String index, String limit) {
        view.showMessage("数据获取中....");
        api.queryTaskByUser(index, limit, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                view.onRequestError(error);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    view.onAuditContentLoaded(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
