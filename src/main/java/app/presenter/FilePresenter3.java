package app.presenter;

import app.callback.ResponseView;
import app.callback.MenuPresenter22;

import com.belnolio.common.http.ResponseCallback;

import okhttp3.Response;

import java.io.IOException;

public class FilePresenter3 extends MenuPresenter22 {

    public void fetchUrl(String url) {
        view.showMessage("请稍后....");
        // The raw response goes to onResponse. Any exception there, including IOException from
        // reading the body, is only logged; onError is called only for request failures.
        api.fetchUrl(url, new ResponseCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    view.onResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable error) {
                view.onError(error);
            }
        });
    }

}
