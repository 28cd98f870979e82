package app.api.request;

import app.callback.MediaShareCallback;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class KeywordSearchApi implements MediaShareCallback {
    @Override
    public void shareMedia(String cmd, String usercode, String keyword, String allPage, String pageIndex, StringCallback callback) {
        // allPage is sent as page and pageIndex as pagesize, on the same resourceChangeUrl as
        // TaskChangeApi.
        ApiRequest.postEncrypted(CommonUtils.resourceChangeUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&keyword=" + keyword + "&page=" + allPage + "&pagesize=" + pageIndex,
                callback);
    }
}
