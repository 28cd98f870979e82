/*
 * Loads one record's detail, loads the approver list and submits an approval decision. Each method
 * builds a string starting with cmd and usercode, adds its own fields and hands it to
 * ApiRequest.postEncrypted.
 */
package app.api.request;

import app.callback.SearchApi;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class TaskApprovalRequest implements SearchApi {

    @Override
    public void loadDetail(String cmd, String usercode, String id, StringCallback callback) {
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&id=" + id;
        ApiRequest.postEncrypted(CommonUtils.ahAssessUrl, params, callback);
    }

    @Override
    public void loadApprovers(String cmd, String usercode, StringCallback callback) {
        // Only loadApprovers uses commonAccessUrl; the other two post to ahAssessUrl.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode;
        ApiRequest.postEncrypted(CommonUtils.commonAccessUrl, params, callback);
    }

    /**
     * extraParams must begin with '&' to add a new key. For example, '&a=1' yields
     * ...&approveRemark=ok&a=1, while without the '&' the text is joined onto the remark value.
     */
    @Override
    public void submitApproval(String cmd, String usercode, String id, String step,
                       String taskid, String approveResult, String approveRemark, String extraParams,
                       StringCallback callback) {
        // extraParams is appended to the query exactly as given
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&id=" + id +
                "&step=" + step +
                "&taskid=" + taskid +
                "&approveResult=" + approveResult +
                "&approveRemark=" + approveRemark + extraParams;
        ApiRequest.postEncrypted(CommonUtils.ahAssessUrl, params, callback);
    }
}
