package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Three unnamed String parameters, then the callback; only their order distinguishes them.
 */
public interface ReportRemoteV2 {
    void queryBzType(String param1, String param2, String param3, StringCallback stringCallback);
}
