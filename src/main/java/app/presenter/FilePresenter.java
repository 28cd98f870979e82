package app.presenter;

import android.content.Context;

import app.callback.GroupApi;
import app.callback.GroupPresenter;
import app.callback.GroupView;

import com.belnolio.common.http.ResponseCallback;

import okhttp3.Response;

import java.io.IOException;
import java.util.Map;

/**
 * Passes raw Response objects straight to the view. Nothing here decrypts a reply or checks a
 * code.
 */
public class FilePresenter extends GroupPresenter {

    public FilePresenter(Context context) {
        this.context = context;
    }

    /**
     * Shows no loading message, unlike downloadFile and postForm.
     */
    public void downloadImage(String url) {
        data.fetchGroup(url, new ResponseCallback() {
            // An IOException thrown by the view propagates to whatever invokes this callback.
            @Override
            public void onResponse(Response response) throws IOException {
                model.showGroupBody(response);
            }

            @Override
            public void onError(Throwable t) {
                model.showGroupWarning(t);
            }
        });
    }

    public void downloadFile(String url) {
        model.showMessage("加载中...");
        data.joinGroup(url, new ResponseCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                model.showGroupMeta(response);
            }

            @Override
            public void onError(Throwable t) {
                model.showGroupError(t);
            }
        });
    }

    /**
     * data must implement GroupApi. Otherwise the cast throws ClassCastException after the message
     * is shown and before any request is sent.
     */
    public void postForm(String url, Map<String, String> headers) {
        model.showMessage("请稍候...");
        data.fetchGroup(url, headers, new ResponseCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                model.showGroupStatus(response);
            }

            @Override
            public void onError(Throwable t) {
                model.showGroupFailure(t);
            }
        });
    }
}
