/*
 * Implements SyncDetailSubmitter with one call that posts a month filter and paging to
 * CommonUtils.provinceAssessUrl through ApiRequest.postEncrypted and delivers the reply to the
 * callback.
 */
package app.api.request;

import app.callback.SyncDetailSubmitter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class MonthlyListApiImpl implements SyncDetailSubmitter {
    @Override
    public void loadMonthlyList(String cmd, String usercode, String month, String page, String pageSize, StringCallback callback) {
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&month=" + month + "&page=" + page + "&pagesize=" + pageSize;
        ApiRequest.postEncrypted(CommonUtils.provinceAssessUrl, params, callback);
    }
}
