/*
 * Approval requests that open with cmd and usercode; loadDetail adds an id, and submitApproval
 * adds the approval fields.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface SearchApi {
    void loadApprovers(String cmd, String usercode, StringCallback callback);
    void loadDetail(String cmd, String usercode, String id, StringCallback callback);
    /**
     * extraParams is a single String sent after approveRemark.
     */
    void submitApproval(String cmd, String usercode, String id, String step, String taskid, String approveResult,
                String approveRemark, String extraParams, StringCallback callback);
}
