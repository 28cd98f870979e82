/*
 * loadRecords posts a message and then sends a task file query, while downloadFile posts no
 * message and streams progress instead. Each call reports success, progress and failure through
 * its own view methods. View exceptions in onSuccess are only printed.
 */
package app.presenter;

import android.content.Context;

import app.callback.TradePresenter;
import app.callback.TradeView;

import com.belnolio.common.http.StringCallback;

import java.io.File;

/**
 * Sends record and attachment calls to api and hands each result to the TradeView.
 */
public class DataLoaderPresenter extends TradePresenter {

    public DataLoaderPresenter(Context context) {
        this.context = context;
    }

    /**
     * Loads the files of one task; the raw reply goes to showTradeResult and a failure to
     * showTradeError.
     */
    public void loadRecords(String cmd, String usercode, String taskId) {
        // Only loadRecords shows a message; downloadFile reports through progress callbacks
        // instead.
        view.showMessage("\u6570\u636e\u52a0\u8f7d\u4e2d...");
        api.loadTaskFiles(cmd, usercode, taskId,
                new StringCallback() {

                    @Override
                    public void onSuccess(String data) {
                        try {
                            // An exception from showTradeResult is printed and not rethrown.
                            view.showTradeResult(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        view.showTradeError(t);
                    }
                });
    }

    /**
     * Downloads url into file; progress goes to showTradeProgress, completion to showTradeDetail
     * and failure to showCancelError.
     */
    public void downloadFile(String url, File file) {
        api.downloadFile(url,
                file, new StringCallback() {

                    @Override
                    public void inProgress(float progress, long total) {
                        // The base inProgress runs before the view is told, so whatever it does is
                        // kept.
                        super.inProgress(progress, total);
                        view.showTradeProgress(progress, total);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        view.showCancelError(t);
                    }

                    @Override
                    public void onSuccess(String data) {
                        // Exceptions from showTradeDetail are printed and not rethrown.
                        try {
                            view.showTradeDetail(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
