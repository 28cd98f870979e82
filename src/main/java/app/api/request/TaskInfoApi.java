/*
 * Posts cmd, usercode, id, businessid, month and taskid, encrypted, to the province-assess URL.
 * The response reaches only the given callback.
 */
package app.api.request;

import app.callback.UploadCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class TaskInfoApi implements UploadCallback {
    @Override
    public void submitForm(String cmd, String usercode, String id, String businessid, String month, String taskid, StringCallback callback) {
        // Six keys are joined in parameter order; a null value becomes the text null.
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&id="
                + id + "&businessid=" + businessid + "&month=" + month
                + "&taskid=" + taskid;
        ApiRequest.postEncrypted(CommonUtils.provinceAssessUrl, params, callback);
    }
}
