package app.callback;

import com.belnolio.common.http.StringCallback;

public interface SignCallback {
    /**
     * cmd, user code and paging, then the station id.
     */
    void loadStationPage(String cmd, String usercode, String page, String pagesize, String stationId, StringCallback callback);
}
