/*
 * Issues three URL-based fetches and passes each raw okhttp3 Response straight to the view. Each
 * method posts a status message, hands its URL to its own api fetch method, and pairs one view
 * writer with one view error method. The presenter never reads or closes the response body.
 * IOException from the view writers is declared and not caught here.
 */
package app.presenter;

import android.content.Context;

import app.callback.SyncPresenter;
import app.callback.UploadView;

import com.belnolio.common.http.ResponseCallback;

import java.io.IOException;

/**
 * Each query routes its response and its error to a different UploadView method.
 */
public class QueryPresenter extends SyncPresenter {

    public QueryPresenter(Context context) {
        this.context = context;
    }

    /**
     * The URL is used as given, with no check or encoding here.
     */
    public void queryRecords(String url) {
        view.showMessage("查询中...");
        api.fetchRecords(url, new ResponseCallback() {
            @Override
            public void onResponse(okhttp3.Response response) throws IOException {
                // The Response is passed on unread; how its body is consumed depends on writeFile.
                view.writeFile(response);
            }

            @Override
            public void onError(Throwable e) {
                view.onFileError(e);
            }
        });
    }

    /**
     * Spec models use writeBody and onPathError, a different pair from the record query.
     */
    public void loadSpecModels(String url) {
        view.showMessage("加载规格型号...");
        api.fetchSpecModels(url, new ResponseCallback() {
            @Override
            public void onResponse(okhttp3.Response response) throws IOException {
                view.writeBody(response);
            }

            @Override
            public void onError(Throwable e) {
                view.onPathError(e);
            }
        });
    }

    /**
     * Material names use writeChunk and onIoError, the third writer and error pair.
     */
    public void loadMaterialNames(String url) {
        view.showMessage("加载物料名称...");
        api.fetchMaterialNames(url, new ResponseCallback() {
            @Override
            public void onResponse(okhttp3.Response response) throws IOException {
                view.writeChunk(response);
            }

            @Override
            public void onError(Throwable e) {
                view.onIoError(e);
            }
        });
    }
}
