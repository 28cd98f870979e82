/*
 * Downloads a verification code into a given File, submits a login, and fetches a login URL. The
 * first two use StringCallback and pass a string to the view. fetchLoginUrl uses ResponseCallback
 * and hands the okhttp Response itself to the view. Each method reports failure through a
 * different view method: showUploadResult with an empty string, showUploadError, or
 * showUploadFailure.
 */
package app.presenter;

import android.content.Context;

import app.callback.ReportPresenter3;
import app.callback.UploadView2;

import com.belnolio.common.http.ResponseCallback;
import com.belnolio.common.http.StringCallback;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

import okhttp3.Response;

/**
 * Covers upload, login and download. The view is an UploadView2.
 */
public class UploadPresenter3 extends ReportPresenter3 {

    public UploadPresenter3(Context context) {
        this.context = context;
    }

    /**
     * isShowLoading controls both the showMessage call and the hideLoading calls in the callbacks,
     * so a loading message is hidden only if it was shown.
     */
    public void downloadVerifyCode(String cmd, File file, String vnum, boolean isShowLoading) {
        if (isShowLoading) {
            view.showMessage("");
        }

        api.downloadVerifyCode(cmd, file, vnum, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                // This is the only onFailure in this document that also runs the base
                // StringCallback handler.
                super.onFailure(e);
                if (isShowLoading) {
                    view.hideLoading();
                }
                // A failure sends an empty string to the same method a success uses, so the view
                // must treat an empty result as failure.
                view.showUploadResult("");
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                if (isShowLoading) {
                    view.hideLoading();
                }
                // There is no try/catch here, so an exception from the view propagates out of
                // onSuccess.
                view.showUploadResult(response);
            }
        });
    }


    public void login(String cmd, String usercode, String password, String imei,
                      String type, String vcode, String vnum, String token) {
        view.showMessage("登录中,请稍后");
        // Eight strings are forwarded positionally, including the vcode and vnum that are also
        // used for the verification-code download.
        api.submitLogin(cmd, usercode, password, imei, type, vcode, vnum, token, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.showUploadError(e);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // An exception thrown by parseUpload is printed and swallowed, so
                    // showUploadError does not see it.
                    view.parseUpload(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void fetchLoginUrl(String usercode,String password) {
        view.showMessage("请稍后....");
        // The view receives the whole Response, so reading and closing its body is left to
        // saveUpload.
        api.fetchLoginUrl(usercode,password,new ResponseCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    view.saveUpload(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures here go to showUploadFailure, not to the showUploadError used by login.
                view.showUploadFailure(e);
            }
        });
    }

}
