/*
 * Each method shows a wait message and then issues its request. Reading the response body is left
 * to the view. Exceptions thrown by the view while handling a response are printed and swallowed,
 * and transport errors go to a separate error callback for each request.
 */
package app.presenter;

import app.callback.FileView;
import app.callback.SyncPresenter2;

import okhttp3.Response;

import com.belnolio.common.http.ResponseCallback;

import java.io.IOException;

/**
 * Fetches a plan's resource list or a resource's template and hands the raw response to the view.
 */
public class FileTransferPresenter extends SyncPresenter2 {

    public void fetchOverdoWork(String planId) {
        this.view.showMessage("请稍后....");
        api.fetchOverdoWork(planId, new ResponseCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                // Any exception from showResourceList, including one raised while it reads the
                // response, is only printed, and no error callback follows.
                try {
                    FileTransferPresenter.this.view.showResourceList(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable error) {
                FileTransferPresenter.this.view.onResourceListError(error);
            }
        });
    }

    /**
     * The dst value is passed unchanged to showTemplate as the resource id.
     */
    public void downloadAs(final String code, final String dst) {
        this.view.showMessage("请稍后....");
        // Only code is sent to the server. dst stays local and is captured by the callback, which
        // is why it is final.
        api.fetchTemplate(code, new ResponseCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    FileTransferPresenter.this.view.showTemplate(response, dst);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable error) {
                // Template failures go to onTemplateError, not to the resource list's error
                // callback.
                FileTransferPresenter.this.view.onTemplateError(error);
            }
        });
    }
}
