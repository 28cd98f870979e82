/*
 * View contract that receives phone, email and code strings and a verification result, each of
 * which may throw JSONException; failures go to onVerifyError.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface ProfileView extends MessageView {
    void showPhone(String desc) throws JSONException;
    void showEmail(String desc) throws JSONException;
    void showCode(String desc) throws JSONException;
    void onVerified(String result) throws JSONException;
    void onVerifyError(Throwable t);
}
