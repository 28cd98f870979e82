/*
 * Submits an antenna task's result by posting cmd, usercode, taskid, remark, result and resource
 * to antennaOrderUrl through ApiRequest.postEncrypted.
 */
package app.api.request;

import app.callback.MediaCallback;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class TaskResultRequest implements MediaCallback {

    @Override
    public void submitAntennaTaskResult(String cmd, String usercode, String taskid, String remark,
                          String result, String resource,
                          StringCallback callback) {
        // Uses the same URL and first three keys as TaskRemarkRequest, with result and resource
        // appended after remark.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&taskid=" + taskid +
                "&remark=" + remark +
                "&result=" + result +
                "&resource=" + resource;
        ApiRequest.postEncrypted(CommonUtils.antennaOrderUrl, params, callback);
    }
}
