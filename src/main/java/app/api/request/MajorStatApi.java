/*
 * Requests paged statistics filtered by date, major, dimension and region by posting a query
 * string to MAJOR_STAT_URL through ApiRequest.postEncrypted.
 */
package app.api.request;

import app.callback.RecordSubmitter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class MajorStatApi implements RecordSubmitter {
    @Override
    public void loadMajorStats(String cmd, String userCode, String date, String major,
                       String page, String pageSize, String dimension, String regionId, StringCallback callback) {
        // The pageSize parameter is sent under the lower-case key pagesize, and a null argument is
        // written as the text null.
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&date=" + date
                + "&major=" + major
                + "&page=" + page
                + "&pagesize=" + pageSize
                + "&dimension=" + dimension
                + "&regionid=" + regionId;
        ApiRequest.postEncrypted(CommonUtils.MAJOR_STAT_URL, data, callback);
    }
}
