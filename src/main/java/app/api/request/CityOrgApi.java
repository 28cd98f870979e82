/*
 * Requests one page of car information, filtered by city and organisation, through an encrypted
 * POST whose reply goes to the callback.
 */
package app.api.request;

import app.callback.LocalDangerRemote;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class CityOrgApi implements LocalDangerRemote {
    /**
     * page and pagesize are strings passed straight through. For page "1" and pagesize "20" the
     * body ends with &page=1&pagesize=20.
     */
    @Override
    public void fetchCarInfo(String usercode, String cityId, String orgId, String page, String pagesize, StringCallback callback) {
        // No cmd is sent.
        ApiRequest.postEncrypted(CommonUtils.carInfoUrl,
                "usercode=" + usercode + "&cityid=" + cityId + "&orgid=" + orgId + "&page=" + page + "&pagesize=" + pagesize,
                callback);
    }
}
