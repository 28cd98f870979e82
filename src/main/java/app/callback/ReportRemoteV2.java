package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Three String parameters, then the callback; only their order distinguishes them at a call site.
 */
public interface ReportRemoteV2 {
    void queryBzType(String usercode, String bzId, String type, StringCallback stringCallback);
}
