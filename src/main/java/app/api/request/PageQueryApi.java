package app.api.request;

import app.callback.ChatApi;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class PageQueryApi implements ChatApi {
    @Override
    public void queryAccidentPage(String cmd, String usercode, String page, String pageSize, StringCallback stringCallback) {
        // Paged list form; queryAccident below sends a single id instead of page and pagesize to
        // the same URL.
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&page=" + page + "&pagesize=" + pageSize;
        ApiRequest.postEncrypted(CommonUtils.accidentUrl, params, stringCallback);
    }

    @Override
    public void queryAccident(String cmd, String usercode, String id, StringCallback stringCallback) {
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&id=" + id;
        ApiRequest.postEncrypted(CommonUtils.accidentUrl, params, stringCallback);
    }
}
