/*
 * Queries stations page by page by posting cmd, usercode, stationid, pagesize and page to the
 * assessment backup URL.
 */
package app.api.request;

import app.callback.LocalDangerRemoteV2;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

/**
 * 站点查询返回分页接口
 */
public class StationPageApi implements LocalDangerRemoteV2 {
    /**
     * pagesize comes before page here, the reverse of the order in StationPagedApi.
     */
    @Override
    public void queryStationPage(String cmd, String usercode, String stationId, String pagesize, String page, StringCallback callback) {
        // Posted to the assessment backup URL.
        ApiRequest.postEncrypted(CommonUtils.assessmentBackupUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&stationid=" + stationId
                + "&pagesize=" + pagesize
                + "&page=" + page, callback);
    }
}
