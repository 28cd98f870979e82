/*
 * Loads the total for totalId and hands the raw reply body to the view, without decrypting it or
 * checking any code. A loading message is shown before the request goes out. Transport failures go
 * to onError, while a JSONException thrown by the view's onResult is only printed.
 */
package app.presenter;

import android.content.Context;

import app.callback.SettingsPresenter2;
import app.callback.SettingsView2;

import com.belnolio.common.http.StringCallback;

import org.json.JSONException;

public class DataLoadPresenter2 extends SettingsPresenter2 {

    public DataLoadPresenter2(Context context) {
        this.context = context;
    }

    public void loadData(String cmd, String userCode, String totalId) {
        view.showMessage("数据加载中...");
        api.loadTotal(cmd, userCode, totalId, new StringCallback() {
            @Override
            public void onFailure(Throwable t) {
                view.onError(t);
            }

            @Override
            public void onSuccess(String body) {
                try {
                    view.onResult(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
