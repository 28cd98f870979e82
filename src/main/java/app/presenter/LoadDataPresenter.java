package app.presenter;

import android.content.Context;

import app.callback.PhotoPresenter;
import app.callback.SyncView22;

import com.belnolio.common.http.StringCallback;

import org.json.JSONException;

public class LoadDataPresenter extends PhotoPresenter {
    public LoadDataPresenter(Context context) {
        this.context = context;
    }

    public void loadData(String section_name, String start_time, String end_time, String task_id, String pagesize, String pagenum, String res_no, String order_id, String index, String limit) {
        view.showMessage("数据加载中...");
        api.fetchDangerList(section_name, start_time, end_time, task_id, pagesize, pagenum, res_no, order_id, index, limit, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                view.showSyncFailure(error);
            }

            @Override
            public void onSuccess(String data) throws JSONException {
                view.showSyncPayload(data);
            }
        });
    }
}
