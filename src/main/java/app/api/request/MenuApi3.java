/*
 * Posts cmd, usercode and a parent menu key, encrypted, to the user-info URL and hands the reply
 * to the callback.
 */
package app.api.request;

import app.callback.LocalDangerSaveRemote;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class MenuApi3 implements LocalDangerSaveRemote {
    @Override
    public void queryMenu(String cmd, String usercode, String parentMenuKey, StringCallback stringCallback) {
        // The parameter parentMenuKey is sent under the lower-case key parentmenukey.
        String params = "cmd=" + cmd + "&usercode=" + usercode
                + "&parentmenukey=" + parentMenuKey;
        ApiRequest.postEncrypted(CommonUtils.userInfoUrl, params, stringCallback);
    }
}
