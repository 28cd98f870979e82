package app.presenter;

import android.content.Context;

import app.callback.TrackView;
import app.callback.UploadPresenter;

import com.belnolio.common.http.StringCallback;

import java.io.File;

import org.json.JSONException;

/**
 * Presenter of the inspection-history screen: loads the score history and downloads its files,
 * handing replies and download progress to TrackView.
 */
public class FlyCheckHistoryScorePresenter extends UploadPresenter {

    public FlyCheckHistoryScorePresenter(Context context) {
        this.context = context;
    }

    public void loadHistory(String cmd, String usercode, String scoreType, String resId, String orderId, String pagesize, String page) {
        view.showMessage("数据加载中...");
        api.loadScoreHistory(cmd, usercode, scoreType, resId, orderId, pagesize, page, new StringCallback() {
            @Override
            public void onFailure(Throwable t) {
                view.onLoadError(t);
            }

            @Override
            public void onSuccess(String json) throws JSONException {
                view.parseResult(json);
            }
        });
    }

    public void downloadFile(String url, File file) {
        view.onStart();
        api.downloadFile(url, file, new StringCallback() {
            @Override
            public void inProgress(float progress, long total) {
                super.inProgress(progress, total);
                view.updateProgress(progress, total);
            }

            @Override
            public void onFailure(Throwable t) {
                view.onSaveError(t);
            }

            @Override
            public void onSuccess(String path) throws JSONException {
                view.onDone(path);
            }
        });
    }
}
