/*
 * Sends usercode and type with ApiRequest.getEncryptedJson to the fee-analyze-ration-task URL and
 * returns the reply through the callback.
 */
package app.api.request;

import app.callback.RecordRequest;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class TypeApi implements RecordRequest {

    @Override
    public void requestRecord(String usercode, String type, StringCallback callback) {
        String params = "usercode=" + usercode + "&type=" + type;
        ApiRequest.getEncryptedJson(CommonUtils.feeAnalyzeRationTaskUrl, params, callback);
    }
}
