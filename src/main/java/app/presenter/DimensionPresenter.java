package app.presenter;

import app.callback.ProgressPresenter2;
import app.callback.ProgressView;

import com.belnolio.common.http.StringCallback;

import org.json.JSONException;

/**
 * Queries the dimension list of the inspection-completion screen and hands the raw reply to
 * ProgressView.
 */
public class DimensionPresenter extends ProgressPresenter2 {

    public void query(String cmd, String userCode, String date, String major, String page, String pageSize, String dimension, String regionId, String flag) {
        view.showMessage("数据加载中...");
        api.queryDimensionList(cmd, userCode, date, major, page, pageSize, dimension, regionId, flag, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onError(e);
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                view.onResult(response);
            }
        });
    }
}
