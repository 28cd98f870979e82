/*
 * Request contract that submits an antenna task result with a remark and a resource, and answers
 * through a StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface MediaCallback {
    /**
     * Six Strings precede the callback.
     */
    void submitAntennaTaskResult(String cmd, String usercode, String taskId, String remark, String result, String resource, StringCallback callback);
}
