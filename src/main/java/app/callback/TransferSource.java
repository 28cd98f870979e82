package app.callback;

import com.belnolio.common.http.StringCallback;
import com.belnolio.obj.InspectSiteTransListBean;

/**
 * Every method starts with cmd and the user code. The first four take lon and lat as doubles;
 * loadPlanPoints takes them as strings, placed last.
 */
public interface TransferSource {

    void commitAutoPatrol(String cmd, String userCode, String planId, String lineId, String pointId, String devicesId, String distance, double lon, double lat, InspectSiteTransListBean.ValueBean value, StringCallback cb);

    void sendHeartbeat(String cmd, String userCode, String planId, String lineId, String devicesId, double lon, double lat, StringCallback cb);

    void saveCars(String cmd, String usercode, String resultId, String code, String carIds, String carNos, double longitude, double latitude, StringCallback cb);

    void checkPoint(String cmd, String userCode, String planId, String lineId, String pointId, String devicesId, String simId, String state, double lon, double lat, StringCallback cb);

    void loadPlanPoints(String cmd, String userCode, String planId, String lineId, String page, String pagesize, String hasChecked, String state, String lon, String lat, StringCallback cb);
}
