/*
 * Request contract with three loads by id: plain, with a step, and with step, task id and an extra
 * value. Each answers through a StringCallback, and AuditPresenter uses the interface as its model
 * type.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface MultiRequest {
    void loadPlain(String cmd, String userCode, String id, StringCallback callback);

    void loadWithType(String cmd, String userCode, String id, String step, StringCallback callback);

    void loadFiltered(String cmd, String userCode, String id, String step, String taskid, String extra,
                      StringCallback callback);
}
