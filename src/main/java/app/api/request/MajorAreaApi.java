/*
 * Queries leaderUrl for a page of results filtered by major and area, sent as an encrypted form
 * body.
 */
package app.api.request;

import app.callback.SearchCallback;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class MajorAreaApi implements SearchCallback {
    /**
     * The filter pairs come before paging: major=M&area=A&page=P&pagesize=S follow cmd and
     * usercode.
     */
    @Override
    public void searchByMajorArea(String cmd, String usercode, String major, String area,String page,String pagesize, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.leaderUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&major=" + major + "&area=" + area+ "&page=" + page+ "&pagesize=" + pagesize,
                callback);
    }
}
