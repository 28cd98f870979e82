/*
 * Handles sign-in. downloadVerifyCode fetches a verification code into the given file. submitLogin
 * posts the credentials together with the code, vnum and token. fetchLoginUrl sends a GET request
 * with an encoded userid and password.
 */
package app.api.request;

import app.callback.UploadRemote;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.ResponseCallback;
import com.belnolio.common.http.StringCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginApi implements UploadRemote {
    @Override
    public void downloadVerifyCode(String cmd, File file, String vnum, StringCallback callback) {
        // The destination file is passed along with the cmd and vnum form, and the callback
        // receives the result.
        ApiRequest.downloadWithParams(CommonUtils.verifyCodeUrl, "cmd=" + cmd + "&vnum=" + vnum, file, callback);
    }

    @Override
    public void submitLogin(String cmd, String usercode, String password, String imei, String type, String vcode, String vnum, String token, StringCallback callback) {
        // imei is sent under the upper-case key IMEI.
        ApiRequest.postEncrypted(CommonUtils.userWebserviceUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&password=" + password
                + "&IMEI=" + imei
                + "&type=" + type
                + "&vcode=" + vcode
                + "&vnum=" + vnum
                + "&token=" + token, callback);
    }

    @Override
    public void fetchLoginUrl(String usercode, String password, ResponseCallback callback) {
        // loginUrl is followed directly by userid=, so it must already end with ? or &. A fresh
        // random value is appended on every call.
        ApiRequest.getRaw(CommonUtils.loginUrl + "userid=" + encodeQueryValue(usercode) + "&password=" + encodeQueryValue(password)
                + "&requestrandom=" + ApiRequest.generateRequestRandom(), callback);
    }

    /**
     * Encodes the value with URLEncoder in UTF-8, so "a b&c" becomes "a+b%26c". String.valueOf
     * turns null into "null". Every Java platform must support UTF-8, so the catch only rethrows
     * as an unchecked exception.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
