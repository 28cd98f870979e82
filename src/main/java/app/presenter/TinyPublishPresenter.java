/*
 * Loads auditors and innovation types and submits an innovation through the inherited api. Each
 * onSuccess parses the body, decrypts the "param" field with DesCipher and reads "code" with
 * getString. A code of "0" passes the decrypted text as a string to the view. Any other code goes
 * as the raw string to an error callback. Transport and parse failures go to a separate failure
 * callback that takes the Throwable. A reply without "code" therefore counts as a failure, not as
 * a non-zero code.
 */
package app.presenter;

import app.callback.PublishPresenter;
import app.callback.PublishView;

import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.obj.LocalTinyPublishObj;

import org.json.JSONException;
import org.json.JSONObject;

public class TinyPublishPresenter extends PublishPresenter {

    /**
     * Maps to showAuditors, onAuditorsError and onAuditorsFailed, and takes only cmd and usercode.
     */
    public void loadInnovationAudit(String cmd, String usercode) {
        api.loadInnovationAudit(cmd, usercode, new StringCallback() {
            @Override
            public void onFailure(Throwable t) {
                view.onAuditorsFailed(t);
            }

            @Override
            public void onSuccess(String body) throws JSONException {
                try {
                    final JSONObject jsonObject = new JSONObject(body);
                    final String data = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
                    final JSONObject dataObject = new JSONObject(data);
                    final String code = dataObject.getString("code");
                    if("0".equals(code)) {
                        view.showAuditors(data);
                    } else {
                        // This second getString on "code" cannot throw, since the read above has
                        // already succeeded.
                        view.onAuditorsError(dataObject.getString("code"));
                    }
                } catch (Exception e) {
                    // The view hears of the exception before the trace is printed. Decrypt and
                    // parse errors end up in the same callback as transport failures.
                    view.onAuditorsFailed(e);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses the same envelope as loadInnovationAudit. Transport failures and parse failures both go
     * to onTypesFailed.
     */
    public void loadInnovationTypes(String cmd, String usercode) {
        api.loadInnovationTypes(cmd, usercode, new StringCallback() {
            @Override
            public void onFailure(Throwable t) {
                view.onTypesFailed(t);
            }

            @Override
            public void onSuccess(String body) throws JSONException {
                try {
                    final JSONObject jsonObject = new JSONObject(body);
                    final String data = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
                    final JSONObject dataObject = new JSONObject(data);
                    final String code = dataObject.getString("code");
                    // A non-zero code is handed to onTypesError as the raw code string.
                    if("0".equals(code)) {
                        view.showTypes(data);
                    } else {
                        view.onTypesError(dataObject.getString("code"));
                    }
                } catch (Exception e) {
                    view.onTypesFailed(e);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * value is forwarded to publish unchanged. Failures of either kind reach
     * showPublishFailure.
     */
    public void submitTinyPublish(String cmd, String usercode, LocalTinyPublishObj.Value value) {
        // value goes to api.submitInnovation together with cmd and usercode. On code "0",
        // showPublishResult receives the decrypted text.
        api.submitInnovation(cmd, usercode, value, new StringCallback() {
            @Override
            public void onFailure(Throwable t) {
                view.showPublishFailure(t);
            }

            @Override
            public void onSuccess(String body) throws JSONException {
                try {
                    final JSONObject jsonObject = new JSONObject(body);
                    final String data = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
                    final JSONObject dataObject = new JSONObject(data);
                    final String code = dataObject.getString("code");
                    if("0".equals(code)) {
                        view.showPublishResult(data);
                    } else {
                        // A non-zero code goes to onPublishError, not showPublishFailure. That
                        // keeps server-reported rejections apart from transport and parse errors.
                        view.onPublishError(dataObject.getString("code"));
                    }
                } catch (Exception e) {
                    view.showPublishFailure(e);
                    e.printStackTrace();
                }
            }
        });
    }
}
