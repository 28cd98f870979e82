/*
 * Sends requests through postRequestWithParams or postRequest and hands the raw okhttp Response to
 * the view. The request with a parameter map goes to saveZip, and the URL-only request goes to
 * extractZip. Both show a progress message first and share showZipError for request failures.
 */
package app.presenter;

import app.callback.ListPresenter3;
import app.callback.RequestSender;
import app.callback.ZipView;

import com.belnolio.common.http.ResponseCallback;

import okhttp3.Response;

import java.io.IOException;
import java.util.Map;

public class RequestPresenter2 extends ListPresenter3 {
    public void requestWithParams(String url, Map<String, String> params) {
        view.showMessage("请稍后....");
        api.postRequestWithParams(url, params, new ResponseCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                // Any exception raised while the view handles the response is only logged.
                // showZipError is not called for it, so the view gets no failure notice.
                try {
                    view.saveZip(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable error) {
                view.showZipError(error);
            }
        });
    }

    public void requestByUrl(String url) {
        view.showMessage("请稍后....");

        api.postRequest(url, new ResponseCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    view.extractZip(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable error) {
                view.showZipError(error);
            }
        });
    }
}
