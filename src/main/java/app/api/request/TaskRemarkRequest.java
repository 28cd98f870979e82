/*
 * Reads an antenna order task and submits a remark for it, both by posting to antennaOrderUrl
 * through ApiRequest.postEncrypted.
 */
package app.api.request;

import app.callback.ScanCallback;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class TaskRemarkRequest implements ScanCallback {

    @Override
    public void loadAntennaTask(String cmd, String usercode, String taskid, StringCallback callback) {
        // The read sends only cmd, usercode and taskid. submitAntennaTaskRemark adds remark after
        // taskid, so apart from that key only the cmd value distinguishes the two requests at the
        // shared URL.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&taskid=" + taskid;
        ApiRequest.postEncrypted(CommonUtils.antennaOrderUrl, params, callback);
    }

    @Override
    public void submitAntennaTaskRemark(String cmd, String usercode, String taskid, String remark, StringCallback callback) {
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&taskid=" + taskid +
                "&remark=" + remark;
        ApiRequest.postEncrypted(CommonUtils.antennaOrderUrl, params, callback);
    }
}
