/*
 * Implements CheckCallback with two independent encrypted POST calls: a paged fault lookup by id,
 * and a trouble-event submission that carries a time, an event id and coordinates.
 */
package app.api.request;

import app.callback.CheckCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class EventApiImpl implements CheckCallback {
    @Override
    public void queryFaultsById(String cmd, String usercode, String id, String page, String pageSize, StringCallback callback) {
        // page and pageSize are strings, passed through as given with no default or range check.
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&page=" + page + "&pagesize=" + pageSize + "&id=" + id;
        ApiRequest.postEncrypted(CommonUtils.wlbFaultUrl, params, callback);
    }

    @Override
    public void submitTroubleEvent(String cmd, String userId, String orderId, String orderTypeId,
                                String eventTime, String eventId, String lon, String lat, StringCallback callback) {
        // This call sends userid rather than the usercode key that the other calls use.
        String params = "cmd=" + cmd + "&userid=" + userId + "&orderid=" + orderId + "&ordertypeid=" + orderTypeId +
                "&eventtime=" + eventTime + "&eventid=" + eventId + "&lon=" + lon + "&lat=" + lat;
        // Posts to troubleUrl, unlike queryFaultsById, which uses wlbFaultUrl.
        ApiRequest.postEncrypted(CommonUtils.troubleUrl, params, callback);
    }
}
