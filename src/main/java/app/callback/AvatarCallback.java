package app.callback;

import com.belnolio.common.http.StringCallback;

public interface AvatarCallback {
    /**
     * Eight Strings, orderUrl and step included; the compiler does not check their order.
     */
    void submitAudit(String cmd, String userCode, String id, String taskId, String result, String reason, String orderUrl, String step, StringCallback callback);
}
