/*
 * Searches accidents by keyword with paging. It posts the encrypted parameters to the
 * accident-page URL and returns the response through the callback.
 */
package app.api.request;

import app.callback.RecordUploadSource;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class KeyListApi implements RecordUploadSource {
    @Override
    public void searchAccidents(String cmd, String usercode, String key, String businessType, String page, String pageSize, StringCallback stringCallback) {
        // businessType keeps its camel case as a key, while pagesize is all lower case.
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&key=" + key
                + "&businessType=" + businessType + "&page=" + page + "&pagesize=" + pageSize;
        ApiRequest.postEncrypted(CommonUtils.accidentPageUrl, params, stringCallback);
    }
}
