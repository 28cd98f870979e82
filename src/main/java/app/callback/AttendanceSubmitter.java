package app.callback;

import com.belnolio.common.http.StringCallback;

public interface AttendanceSubmitter {
    /**
     * postInspectionStep and reportStationLocation differ by one string argument; all pass as
     * strings.
     */
    void postInspectionStep(String cmd, String usercode, String code, String resourceId, StringCallback callback);

    void reportStationLocation(String cmd, String usercode, String stationId, String lon, String lat, StringCallback callback);

    /**
     * code and resourceId pass as strings, with paging fixed in the request.
     */
    void postInspectionCode(String cmd, String usercode, String code, String resourceId, StringCallback callback);
}
