package app.presenter;

import android.content.Context;

import app.callback.DangerSubmitPresenter;
import app.callback.DownloadView;

import com.belnolio.common.http.ResponseCallback;

import e.c0;

import java.io.IOException;

public class DownloadPresenter extends DangerSubmitPresenter {
    public DownloadPresenter(Context context) {
        this.context = context;
    }

    public void downloadResponse(String file_id) {
        model.showMessage("数据加载中...");
        api.downloadResponse(file_id, new ResponseCallback() {
            @Override
            public void onResponse(c0 response) throws IOException {
                ((DownloadView) model).writeStream(response);
            }

            @Override
            public void onError(Throwable error) {
                ((DownloadView) model).onDownloadError(error);
            }
        });
    }

    public void fetchResponse(String remark) {
        model.showMessage("数据加载中...");
        api.fetchResponse(remark, new ResponseCallback() {
            @Override
            public void onResponse(c0 response2Wrapper) throws IOException {
                ((DownloadView) model).writeBody(response2Wrapper);
            }

            @Override
            public void onError(Throwable e) {
                ((DownloadView) model).onUploadError(e);
            }
        });
    }
}
