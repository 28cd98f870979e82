package app.callback;

import com.belnolio.common.http.StringCallback;

public interface CheckCallback {
    /**
     * Sends userid rather than usercode, then the order and event fields and the position.
     */
    void submitTroubleEvent(String cmd, String userId, String orderId, String orderTypeId, String eventTime, String eventId, String lon, String lat, StringCallback callback);

    void queryFaultsById(String cmd, String usercode, String id, String page, String pageSize, StringCallback callback);
}
