/*
 * Implements SafetyCheckRemote with a paged region query posted encrypted to
 * CommonUtils.leaderAltUrl, the endpoint DimensionListApiImpl also uses.
 */
package app.api.request;

import app.callback.SafetyCheckRemote;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class RegionListApiImpl implements SafetyCheckRemote {
    @Override
    public void queryRegionList(String cmd, String type, String page, String pageSize, String userCode, String date, String regionId, StringCallback callback) {
        // type and the paging keys come before usercode here, so the key order differs from the
        // other builders.
        String params = "cmd=" + cmd + "&type=" + type + "&page=" + page + "&pagesize=" + pageSize + "&usercode=" + userCode +
                "&date=" + date + "&regionid=" + regionId;
        ApiRequest.postEncrypted(CommonUtils.leaderAltUrl, params, callback);
    }
}
