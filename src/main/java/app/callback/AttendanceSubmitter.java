package app.callback;

import com.belnolio.common.http.StringCallback;

public interface AttendanceSubmitter {
    /**
     * The two submit overloads differ by one string argument, so overload choice rests on count
     * alone.
     */
    void submit(String cmd, String usercode, String code, String resourceId, StringCallback callback);

    void submit(String cmd, String usercode, String stationId, String lon, String lat, StringCallback callback);

    /**
     * code and resourceId pass as strings, with paging fixed in the request.
     */
    void submitAlternate(String cmd, String usercode, String code, String resourceId, StringCallback callback);
}
