package app.presenter;

import android.content.Context;

import app.callback.TaskPresenter4;
import app.callback.TaskView2;

import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordSubmitPresenter extends TaskPresenter4 {

    public RecordSubmitPresenter(Context context) {
        this.context = context;
    }

    public void loadFlyCheckOrder(String cmd, String usercode, String taskType, String orderId) {
        api.loadFlyCheckOrder(cmd, usercode, taskType, orderId, new StringCallback() {
            @Override
            public void onFailure(Throwable t) {
                view.onError(t);
            }

            @Override
            public void onSuccess(String body) throws JSONException {
                try {
                    final JSONObject jsonObject = new JSONObject(body);
                    final String data = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
                    final JSONObject dataObject = new JSONObject(data);
                    // The dialog is dismissed after the reply decrypts and parses, so both
                    // code branches close it.
                    LoadingDialog.dismissLoading();
                    // A non-zero code calls onNoData without passing the code on. Any exception in
                    // this block closes the dialog and is passed to the view's onError.
                    if("0".equals(dataObject.getString("code"))) {
                        view.onResult(data);
                    } else {
                        view.onNoData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoadingDialog.dismissLoading();
                    view.onError(e);
                }
            }
        });
    }

}
