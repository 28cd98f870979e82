/*
 * Contract for one record request by user code and type, answered through a StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface RecordRequest {
    void requestRecord(String usercode, String type, StringCallback callback);
}
