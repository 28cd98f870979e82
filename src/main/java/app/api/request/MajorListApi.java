/*
 * Loads a paged list filtered by date, major and region. It posts the encrypted key=value string
 * to the leader-alt URL and passes the response to the callback.
 */
package app.api.request;

import app.callback.MediaSaveCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class MajorListApi implements MediaSaveCallback {
    @Override
    public void loadMajorList(String cmd, String usercode, String date, String major, String page, String pageSize, String regionId, StringCallback callback) {
        // A null date or major is sent as the text null rather than left out.
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&date=" + date + "&major=" + major
                + "&page=" + page + "&pagesize=" + pageSize + "&regionid=" + regionId;
        ApiRequest.postEncrypted(CommonUtils.leaderAltUrl, params, callback);
    }
}
