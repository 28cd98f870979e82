/*
 * Searches stations by business type, id and name, one page at a time, by posting to
 * assessmentUrl.
 */
package app.api.request;

import app.callback.AssessmentSubmitRemote;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

/**
 * 站点查询接口
 */
public class StationQueryApi implements AssessmentSubmitRemote {
    /**
     * businessType keeps its capital T, while stationid and stationname are lower case. An empty
     * id or name is still sent, as a key with an empty value.
     */
    @Override
    public void queryStationList(String cmd, String usercode, String businessType, String stationid, String stationname, String pagesize, String page, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.assessmentUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&businessType=" + businessType
                + "&stationid=" + stationid
                + "&stationname=" + stationname
                + "&pagesize=" + pagesize
                + "&page=" + page, callback);
    }
}
