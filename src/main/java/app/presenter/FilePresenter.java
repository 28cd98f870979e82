/*
 * Issues image, file and form requests through GroupApi. Each request's outcome goes to its own
 * pair of view methods, one taking the Response and one taking the Throwable. downloadFile and
 * postForm show a wait message before sending; downloadImage sends at once.
 */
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
     * No message is shown before this request, unlike the other two methods.
     */
    public void downloadImage(String url) {
        api.getImage(url, new ResponseCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                // The Response is handed over without this class reading or closing it, so
                // consuming the body is left to the view. An IOException the view throws
                // propagates out of onResponse.
                view.showDetailList(response);
            }

            @Override
            public void onError(Throwable t) {
                view.showDetailListError(t);
            }
        });
    }

    public void downloadFile(String url) {
        view.showMessage("加载中...");
        api.getFile(url, new ResponseCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                view.showDeliverDetail(response);
            }

            @Override
            public void onError(Throwable t) {
                view.showDeliverDetailError(t);
            }
        });
    }

    /**
     * Posts the form through the GroupApi.
     */
    public void postForm(String url, Map<String, String> headers) {
        // headers are passed to postForm as the same map the caller built.
        view.showMessage("请稍候...");
        api.postForm(url, headers, new ResponseCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                view.showPickingResult(response);
            }

            @Override
            public void onError(Throwable t) {
                view.showPickingError(t);
            }
        });
    }
}
