/*
 * Implements SimpleCallback by posting a menu request keyed by the parent menu key to userInfoUrl.
 * The caller's StringCallback is passed on to ApiRequest.postEncrypted.
 */
package app.api.request;

import app.callback.SimpleCallback;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class MenuApiImpl implements SimpleCallback {
    @Override
    public void fetchMenu(String cmd, String userCode, String parentMenuKey, StringCallback callback) {
        String url = CommonUtils.userInfoUrl;
         String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&parentmenukey="+parentMenuKey;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }
}
