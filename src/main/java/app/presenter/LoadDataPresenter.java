/*
 * Requests a page of danger records filtered by date, region, organization, code value, deal state
 * and danger level. It passes the raw reply string, or the failure, straight to the view without
 * decrypting or parsing it.
 */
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

    public void loadData(String cmd, String userCode, String page, String pageSize, String date, String regionId, String orgId, String codeValue, String dealState, String dangerLevel) {
        view.showMessage("数据加载中...");
        api.fetchDangerList(cmd, userCode, page, pageSize, date, regionId, orgId, codeValue, dealState, dangerLevel, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                view.showSyncFailure(error);
            }

            @Override
            public void onSuccess(String data) throws JSONException {
                // The throws clause allows a JSONException from showSyncPayload to leave the
                // callback uncaught.
                view.showSyncPayload(data);
            }
        });
    }
}
