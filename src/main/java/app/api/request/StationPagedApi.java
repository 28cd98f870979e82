/*
 * Loads a page of station data from assessmentApiUrl by posting cmd, usercode, stationid, page and
 * pagesize.
 */
package app.api.request;

import app.callback.SignCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

/**
 * 站点分页看展示接口
 */
public class StationPagedApi implements SignCallback {
    /**
     * stationId goes out under the lower-case key stationid. PagedIdListApi posts to the same URL
     * but puts its id last.
     */
    @Override
    public void loadStationPage(String cmd, String usercode, String page, String pagesize, String stationId, StringCallback callback) {
        // stationId is sent first, ahead of page and pagesize.
        ApiRequest.postEncrypted(CommonUtils.assessmentApiUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&stationid=" + stationId
                + "&page=" + page
                + "&pagesize=" + pagesize, callback);
    }
}
