/*
 * Declares one resource-change submission carrying id, taskId, dwId, changeId, changeType and
 * businessType strings.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface PhotoCallback {

    void submitResourceChange(String cmd, String usercode, String id, String taskId, String dwId, String changeId, String changeType, String businessType, StringCallback callback);
}
