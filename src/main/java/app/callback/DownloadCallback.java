/*
 * Declares a password change, which carries old and new passwords plus a security question and
 * answer, and a security-question load, both keyed by usercode.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface DownloadCallback {

    void changePassword(String cmd, String usercode, String oldPassword, String newPassword, String question, String answer, StringCallback callback);

    void loadSecurityQuestion(String cmd, String usercode, StringCallback callback);
}
