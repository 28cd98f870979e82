package app.presenter;

import android.content.Context;

import app.callback.LoginPresenter;
import app.callback.LoginView;

import com.belnolio.common.http.StringCallback;

import java.io.File;

import org.json.JSONException;

public class FilePresenter2 extends LoginPresenter {

    public FilePresenter2(Context context) {
        this.context = context;
    }


    public void loadFileResult(String url, String platform, String mobile) {
        api.onResult(url ,platform, mobile, new StringCallback() {

            @Override
            public void onFailure(Throwable throwable) {
                view.onDeviceError(throwable);
            }

            @Override
            public void onSuccess(String s) throws JSONException {
                view.showDeviceInfo(s);
            }
        });
    }


    public void uploadFileResult(String url, File file) {
        api.onFileResult(url , file, new StringCallback() {
            @Override
            public void inProgress(final float progress, final long total) {
                view.updateSpeed(progress, total);
            }

            @Override
            public void onFailure(Throwable throwable) {
                view.onSpeedError(throwable);
            }

            @Override
            public void onSuccess(String s) throws JSONException {
                view.showSpeed(s);
            }
        });
    }


}
