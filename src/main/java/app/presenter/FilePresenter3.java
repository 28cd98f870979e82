package app.presenter;

import app.callback.FileView;
import app.callback.MenuPresenter22;

import com.belnolio.common.http.ResponseCallback;

import e.c0;

import java.io.IOException;

public class FilePresenter3 extends MenuPresenter22 {

    public void requestUpload(String url) {
        model.showMessage("请稍后....");
        // The raw response goes to onFileResponse. Any exception there, including IOException from
        // reading the body, is only logged; onFileError is called only for request failures.
        data.postRequest(url, new ResponseCallback() {
            @Override
            public void onResponse(c0 response) throws IOException {
                try {
                    ((FileView) model).onFileResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable error) {
                ((FileView) model).onFileError(error);
            }
        });
    }

}
