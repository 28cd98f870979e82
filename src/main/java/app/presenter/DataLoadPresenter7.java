/*
 * Loads one page of a major list for a date, major and region after showing a loading message. It
 * forwards the decrypted payload string to onQualityLoaded without checking its code or parsing it
 * further.
 */
package app.presenter;

import app.callback.NearCheckDetailPresenter;
import app.callback.NearCheckListView;

import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No constructor sets the context. Only the view and api are used here.
 */
public class DataLoadPresenter7 extends NearCheckDetailPresenter {

    public void loadDetail(String cmd, String usercode, String date, String major, String page, String pageSize, String regionId) {
        // Nothing in the callbacks below clears this message.
        this.view.showMessage("数据加载中...");
        api.loadMajorList(cmd, usercode, date, major, page, pageSize, regionId, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                DataLoadPresenter7.this.view.onError(error);
            }

            @Override
            public void onSuccess(String body) throws JSONException {
                JSONObject obj = new JSONObject(body);
                String desResult = DesCipher.getInstance().decrypt(obj.getString("param"));
                DataLoadPresenter7.this.view.onQualityLoaded(desResult);
            }
        });
    }
}
