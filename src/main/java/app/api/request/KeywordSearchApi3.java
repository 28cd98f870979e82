package app.api.request;

import app.callback.FormUploadApi;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class KeywordSearchApi3 implements FormUploadApi {
    @Override
    public void uploadForm(String cmd, String usercode, String keyword, String currentpage, String pagesize, StringCallback callback) {
        // currentpage is sent under the key page; pagesize keeps its own name.
        ApiRequest.postEncrypted(CommonUtils.feeBalanceUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&keyword=" + keyword
                + "&page=" + currentpage
                + "&pagesize=" + pagesize, callback);
    }
}
