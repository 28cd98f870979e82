package app.callback;

import com.belnolio.common.http.ResponseCallback;
import com.belnolio.common.http.StringCallback;

import java.io.File;

public interface UploadRemote {
    /**
     * The login fields all travel as Strings, so callers format the values
     * themselves.
     */
    void submitLogin(String cmd, String usercode, String password, String imei, String type, String vcode, String vnum, String token, StringCallback stringCallback);

    void fetchLoginUrl(String usercode, String password, ResponseCallback responseCallback);

    void downloadVerifyCode(String cmd, File file, String vnum, StringCallback stringCallback);
}
