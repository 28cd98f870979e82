package app.api.request;

import app.callback.TaskCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class ExpressTaskApi implements TaskCallback {
    @Override
    public void onResult(String cmd, String usercode, String taskcode, String exprtnumber, String time, StringCallback callback) {
        // The edit request goes to expertsEditUrl. The key exprtnumber keeps the parameter's
        // spelling.
        ApiRequest.postEncrypted(CommonUtils.expertsEditUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&taskcode=" + taskcode
                + "&exprtnumber=" + exprtnumber
                + "&time=" + time, callback);
    }

    @Override
    public void onResult(String cmd, String usercode, String taskcode, String exprtnumber, String expertsUploadName, String expertsGuid, String state, StringCallback callback) {
        // This overload posts to expertsDeleteUrl. expertsUploadName is sent as msg, expertsGuid
        // as id, and state as ishavaeatt.
        ApiRequest.postEncrypted(CommonUtils.expertsDeleteUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&taskcode=" + taskcode
                + "&exprtnumber=" + exprtnumber
                + "&msg=" + expertsUploadName
                + "&id=" + expertsGuid
                + "&ishavaeatt=" + state, callback);
    }
}
