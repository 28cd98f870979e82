/*
 * Remote result-submission contract. Every call starts with cmd and the user code and ends with a
 * StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface DangerReportRemote {
    void submitPlanResult(String cmd, String userCode, String planId, String resourceId, String resultId, StringCallback stringCallback);

    void submitResourceResult(String cmd, String userCode, String resourceId, String resultId, String lon, String lat, StringCallback stringCallback);

    /**
     * Unlike submitResourceResult and submitResourceById, this call passes lat before lon.
     */
    void submitCarResult(String cmd, String userCode, String resultId, String code, String carIds, String carNos,String lat, String lon,StringCallback stringCallback);

    void submitResourceById(String cmd, String userCode, String resourceId, String id, String lon, String lat, StringCallback stringCallback);
}
