package app.api.request;

import app.callback.DimensionListApi;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class DimensionListApiImpl implements DimensionListApi {
    @Override
    public void queryDimensionList(String cmd, String regionCode, String name, String flag,
                                   String boardId, String orderId, String time, String lineId, String lastId, StringCallback callback) {
        // regionCode fills usercode; name goes as date, flag as major, boardId as page, orderId as
        // pagesize, time as dimension and lastId as flag.
        String params = "cmd=" + cmd + "&usercode=" + regionCode + "&date=" + name + "&major=" + flag +
                "&page=" + boardId + "&pagesize=" + orderId + "&dimension=" + time + "&regionid=" + lineId + "&flag=" + lastId;
        ApiRequest.postEncrypted(CommonUtils.leaderAltUrl, params, callback);
    }
}
