package app.presenter;

import android.content.Context;

import app.callback.CheckPresenter;
import app.callback.PhotoView;

import com.belnolio.common.http.StringCallback;

public class RequestPresenter extends CheckPresenter {
    public RequestPresenter(Context context) {
        this.context = context;
    }

    public void requestData(String index, String userId, String enterCode, String sql, String bStr, String enterCodes, String cb, String cc) {
        view.showMessage("请求数据中....");
        api.onResult(index, userId, enterCode, sql, bStr, enterCodes, cb, cc,
                new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            view.onUploaded(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        view.onUploadError(error);
                    }
                });
    }

}
