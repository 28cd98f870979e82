package app.api.request;

import app.callback.HazardRemote;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class PlanListApiImpl implements HazardRemote {
    @Override
    public void queryPlanList(String cmd, String userCode, String orderId, String boardId, String lineId,
                              String name, int pageNum, StringCallback callback) {
        // pageNum is written in decimal and page size is fixed, so pageNum 3 gives
        // "page=3&pagesize=20". boardId goes as condition and lineId as curLoc.
        String params = "cmd=" + cmd + "&usercode=" + userCode + "&page=" + pageNum + "&pagesize=20&condition=" + boardId + "&curLoc=" + lineId +
                "&value=" + name + "&planId=" + orderId;
        ApiRequest.postEncrypted(CommonUtils.resourceUrl, params, callback);
    }
}
