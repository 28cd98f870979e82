package app.api.request;

import app.callback.ChatApi;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class PageQueryApi implements ChatApi {
    @Override
    public void sendChat(String cmd, String usercode, String page, String pageSize, StringCallback stringCallback) {
        // Paged list form; the overload below sends a single id instead of page and pagesize to
        // the same URL.
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&page=" + page + "&pagesize=" + pageSize;
        ApiRequest.postEncrypted(CommonUtils.accidentUrl, params, stringCallback);
    }

    @Override
    public void sendChat(String cmd, String usercode, String id, StringCallback stringCallback) {
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&id=" + id;
        ApiRequest.postEncrypted(CommonUtils.accidentUrl, params, stringCallback);
    }
}
