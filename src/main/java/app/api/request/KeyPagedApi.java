/*
 * Runs a paged keyword search posted encrypted to the electricity URL. cmd, usercode, key,
 * pagesize and page are the only keys sent.
 */
package app.api.request;

import app.callback.PayApi;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class KeyPagedApi implements PayApi {

    @Override
    public void searchElectricity(String cmd, String usercode, String key, String pageSize, String page, StringCallback callback) {
        // pagesize is placed before page in this string.
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&key=" + key
                + "&pagesize=" + pageSize + "&page=" + page;
        ApiRequest.postEncrypted(CommonUtils.wlbElectricityUrl, params, callback);
    }
}
