package app.api.request;

import app.callback.SafetyCheckRemote;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class RegionListApiImpl implements SafetyCheckRemote {
    @Override
    public void queryRegionList(String cmd, String flag, String boardId, String orderId, String userCode, String name, String lineId, StringCallback callback) {
        // boardId is sent as page, orderId as pagesize, flag as type, name as date and lineId as
        // regionid.
        String params = "cmd=" + cmd + "&type=" + flag + "&page=" + boardId + "&pagesize=" + orderId + "&usercode=" + userCode +
                "&date=" + name + "&regionid=" + lineId;
        ApiRequest.postEncrypted(CommonUtils.leaderAltUrl, params, callback);
    }
}
