/*
 * Handles password recovery and change. loadSecurityQuestion posts cmd and usercode to commonUrl.
 * changePassword posts the old and new passwords together with a question and an answer.
 */
package app.api.request;

import app.callback.DownloadCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class PasswordApi implements DownloadCallback {
    @Override
    public void loadSecurityQuestion(String cmd, String usercode, StringCallback callback) {
        // Only cmd and usercode are sent, and the reply goes to the callback.
        ApiRequest.postEncrypted(CommonUtils.commonUrl, "cmd=" + cmd
                + "&usercode=" + usercode, callback);
    }

    @Override
    public void changePassword(String cmd, String usercode, String oldPassword, String newPassword, String question, String answer, StringCallback callback) {
        // Password change uses the alternate common URL. newPassword is sent as password.
        ApiRequest.postEncrypted(CommonUtils.commonAltUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&oldpassword=" + oldPassword
                + "&password=" + newPassword
                + "&question=" + question
                + "&answer=" + answer, callback);
    }
}
