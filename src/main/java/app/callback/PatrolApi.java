package app.callback;

import com.belnolio.common.http.StringCallback;

public interface PatrolApi {
    void fetchPlanLines(String cmd, String userCode, String planId, String lineId, String hasChecked, String state, String lon, String lat, String page, String pageSize, StringCallback callback);
}
