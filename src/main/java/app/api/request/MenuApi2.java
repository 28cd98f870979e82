package app.api.request;

import app.callback.ImageApi;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

/**
 * fetchMenu and queryAhOrder use different URLs: the parentmenukey form goes to the user web
 * service, the shorter form to the order URL.
 */
public class MenuApi2 implements ImageApi {
    @Override
    public void fetchMenu(String cmd, String usercode, String parentmenukey, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.userWebserviceUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&parentmenukey=" + parentmenukey, callback);
    }

    @Override
    public void queryAhOrder(String cmd, String usercode, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.ahOrderUrl, "cmd=" + cmd
                + "&usercode=" + usercode, callback);
    }
}
