package app.presenter;

import android.content.Context;

import app.callback.ImportView;
import app.callback.ScorePresenter;

import com.belnolio.common.LoadingDialog;
import com.belnolio.common.CipherHolder;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class CodePresenter extends ScorePresenter {

    public CodePresenter(Context context) {
        this.context = context;
    }

    /**
     * On success the whole decrypted JSON text is passed to showRecordList, not one field of it.
     */
    public void queryStationPage(String cmd, String usercode, String stationId, String pagesize, String page) {

        api.queryStationPage(cmd, usercode, stationId, pagesize, page, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.showRecordListError(e);
            }

            @Override
            public void onSuccess(String response) throws JSONException {

                try {
                    JSONObject temp = new JSONObject(response);
                    String sub = temp.getString("param");
                    String content = CipherHolder.getInstance().decrypt(sub);
                    JSONObject data = new JSONObject(content);
                    // The loading dialog is dismissed only after parsing and decryption succeed.
                    // If any step above throws, the catch below dismisses it.
                    LoadingDialog.dismissLoading();
                    // getString throws when "code" is missing, so that case goes to the catch
                    // instead of showNoRecords. Any other non-zero code calls showNoRecords.
                    if ("0".equals(data.getString("code")))
                        view.showRecordList(content);
                    else
                        view.showNoRecords();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    LoadingDialog.dismissLoading();
                    view.showRecordListError(ex);
                }
            }
        });
    }
}
