package app.callback;

import com.belnolio.common.http.StringCallback;

public interface RouteCallback {
    /**
     * Seven Strings: cmd, user code, paging, line name and position.
     */
    void loadLinePatrolPlans(String cmd, String usercode, String page, String pagesize, String lineName, String lon, String lat, StringCallback callback);
}
