/*
 * Remote calls answered through ResponseCallback rather than StringCallback. doWork is the one
 * call with numeric coordinates, passed as doubles with longitude before latitude.
 */
package app.callback;

import com.belnolio.common.http.ResponseCallback;

public interface LocationRemote {
    void doWork(String planId, String pointId, double longitude, double latitude, String remark, String templateId, ResponseCallback responseCallback);

    void fetchUndoWork(String planId, ResponseCallback responseCallback);

    void fetchValidParams(ResponseCallback responseCallback);
}
