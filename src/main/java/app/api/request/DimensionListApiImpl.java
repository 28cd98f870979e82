/*
 * Implements DimensionListApi by building a paged query string from the caller's filters and
 * posting it encrypted to CommonUtils.leaderAltUrl, with the reply going to the callback.
 */
package app.api.request;

import app.callback.DimensionListApi;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class DimensionListApiImpl implements DimensionListApi {
    @Override
    public void queryDimensionList(String cmd, String userCode, String date, String major,
                                   String page, String pageSize, String dimension, String regionId, String flag, StringCallback callback) {
        // userCode, pageSize and regionId are sent under the lowercase keys usercode, pagesize and
        // regionid.
        String params = "cmd=" + cmd + "&usercode=" + userCode + "&date=" + date + "&major=" + major +
                "&page=" + page + "&pagesize=" + pageSize + "&dimension=" + dimension + "&regionid=" + regionId + "&flag=" + flag;
        ApiRequest.postEncrypted(CommonUtils.leaderAltUrl, params, callback);
    }
}
