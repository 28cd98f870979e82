/*
 * Posts eleven key=value pairs, including step, result and reason, encrypted to the
 * province-assess URL, and passes the reply to the callback.
 */
package app.api.request;

import app.callback.SubmitApi;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class ReportStepApi implements SubmitApi {
    @Override
    public void submitReport(String cmd, String usercode, String id, String taskid, String people,
                             String month, String step, String businessid, String tableid,
                             String result, String reason, StringCallback callback) {
        // Keys are added in parameter order, and any null value is sent as the text null.
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&id=" + id
                + "&taskid=" + taskid + "&people=" + people + "&month=" + month
                + "&step=" + step + "&businessid=" + businessid + "&tableid=" + tableid
                + "&result=" + result + "&reason=" + reason;
        ApiRequest.postEncrypted(CommonUtils.provinceAssessUrl, params, callback);
    }
}
