/*
 * Starts two URL requests through the inherited api and hands the raw okhttp Response, or the
 * error, straight to the view. Each method shows a loading message first. The two differ only in
 * which api call they use and which pair of view callbacks receives the result. No parsing happens
 * here.
 */
package app.presenter;

import android.content.Context;

import app.callback.DangerSubmitPresenter;
import app.callback.DownloadView;

import com.belnolio.common.http.ResponseCallback;

import okhttp3.Response;

import java.io.IOException;

public class DownloadPresenter extends DangerSubmitPresenter {
    public DownloadPresenter(Context context) {
        this.context = context;
    }

    public void downloadResponse(String url) {
        view.showMessage("数据加载中...");
        api.appendRandom(url, new ResponseCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                view.showBusinessTypeList(response);
            }

            @Override
            public void onError(Throwable error) {
                view.onBusinessTypeListError(error);
            }
        });
    }

    public void fetchResponse(String url) {
        view.showMessage("数据加载中...");
        api.appendRandomUrl(url, new ResponseCallback() {
            @Override
            public void onResponse(Response response2Wrapper) throws IOException {
                view.showWarehouseList(response2Wrapper);
            }

            @Override
            public void onError(Throwable e) {
                view.onWarehouseListError(e);
            }
        });
    }
}
