package app.callback;

import com.belnolio.common.http.StringCallback;
import com.belnolio.obj.InspectSiteTransListBean;

/**
 * Every method starts with token, userId, userHouseId, houseId and departId. The first four take
 * lat and lng as doubles; submitTransferFull takes them as strings, placed before the times.
 */
public interface TransferSource {

    void submitTransferWithDetail(String token, String userId, String userHouseId, String houseId, String departId, String userName, String time, double lat, double lng, InspectSiteTransListBean.ValueBean value, StringCallback cb);

    void submitTransferBasic(String token, String userId, String userHouseId, String houseId, String departId, double lat, double lng, StringCallback cb);

    void submitTransferWithAmount(String token, String userId, String userHouseId, String houseId, String departId, String userNum, double lat, double lng, StringCallback cb);

    void submitTransferWithRoute(String token, String userId, String userHouseId, String houseId, String departId, String stepNum, String startTime, String endTime, double lat, double lng, StringCallback cb);

    void submitTransferFull(String token, String userId, String userHouseId, String houseId, String departId, String stepNum, String lat, String lng, String startTime, String endTime, StringCallback cb);
}
