/*
 * Posts a paged check-list query, encrypted, to the assessment API URL. It joins nine key=value
 * pairs that include location, keyword, page and check month.
 */
package app.api.request;

import app.callback.ArchiveRemote;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class CheckListApi implements ArchiveRemote {
    @Override
    public void queryCheckList(String cmd, String usercode, String lon, String lat, String type, String key, String page, String pagesize, String checkmonth, StringCallback callback) {
        // lon and lat arrive as strings and are sent as given, so their text sets the precision
        // the server sees.
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&lon=" + lon + "&lat="
                + lat + "&type=" + type + "&key=" + key + "&page="
                + page + "&pagesize=" + pagesize + "&checkmonth=" + checkmonth;
        ApiRequest.postEncrypted(CommonUtils.assessmentApiUrl, params, callback);
    }
}
