/*
 * Fetches the menu entries under one parent menu key from userInfoUrl through an encrypted POST.
 */
package app.api.request;

import app.callback.AssessmentSaveRemote;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class MenuApi implements AssessmentSaveRemote {
    /**
     * key is sent as parentmenukey, and userCode goes under the lowercase usercode key.
     */
    @Override
    public void fetchMenu(String cmd, String userCode, String key, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.userInfoUrl,
                "cmd=" + cmd + "&usercode=" + userCode + "&parentmenukey=" + key,
                callback);
    }
}
