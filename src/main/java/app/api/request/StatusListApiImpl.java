/*
 * Implements CompareSource with one paged query filtered by status and month. It is posted
 * encrypted to CommonUtils.assessProcessListUrl with no cmd key, and the reply goes to the
 * callback.
 */
package app.api.request;

import app.callback.CompareSource;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class StatusListApiImpl implements CompareSource {
    @Override
    public void loadAssessProcessList(String usercode, String status, String page, String month, String pageSize, StringCallback callback) {
        String params = "usercode=" + usercode + "&status=" + status + "&page=" + page + "&month=" + month + "&pagesize=" + pageSize;
        ApiRequest.postEncrypted(CommonUtils.assessProcessListUrl, params, callback);
    }
}
