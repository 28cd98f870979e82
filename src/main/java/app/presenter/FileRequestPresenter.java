/*
 * Makes two URL requests. Each shows a wait message and then hands the okhttp Response object to a
 * different view method: onInfoResponse for downloadFile and onDetailResponse for fetchFileStream.
 * Both send failures to the shared onError.
 */
package app.presenter;

import app.callback.ImageUploadView;
import app.callback.ReplyListPresenter;

import com.belnolio.common.http.ResponseCallback;
import okhttp3.Response;

import java.io.IOException;

/**
 * Presenter for raw file responses. The Response is passed to the view as is, with no
 * envelope decryption or code check.
 */
public class FileRequestPresenter extends ReplyListPresenter {

    public void downloadFile(String url) {
        view.showMessage("请稍后....");
        // url is passed to the api as given, with no check or encoding here.
        api.downloadFile(url, new ResponseCallback() {
            @Override
            public void onResponse(Response getResult) throws IOException {

                try {
                    // The view receives the Response itself, so reading its body happens in the
                    // view and not here.
                    view.onInfoResponse(getResult);

                }catch(Exception e){
                    // Any exception from the view, including an IOException, is caught and printed
                    // here and does not go to onError.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable exception) {
                // Both requests report failures through this one view method, so the call alone
                // does not tell the view which request failed.
                view.onError(exception);
            }
        });
    }

    public void fetchFileStream(String url) {
        view.showMessage("请稍后....");
        api.fetchFileStream(url, new ResponseCallback() {
            @Override
            public void onResponse(Response getResult) throws IOException {

                try {
                    view.onDetailResponse(getResult);

                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable exception) {
                view.onError(exception);
            }
        });

    }
}
