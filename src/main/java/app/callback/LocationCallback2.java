package app.callback;

import com.belnolio.common.http.ResponseCallback;

public interface LocationCallback2 {

    void fetchValidParams(ResponseCallback callback);

    void fetchUndoWork(String planId, ResponseCallback callback);

    /**
     * longitude and latitude are longs, while the plan, point, remark and template pass as strings.
     */
    void doWork(String planId, String pointId, long longitude, long latitude, String remark, String templateId, ResponseCallback callback);
}
