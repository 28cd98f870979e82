/*
 * Implements FileSource with a keyword search that posts keyword, id and paging to
 * CommonUtils.provinceAssessUrl, the same endpoint MonthlyListApiImpl uses, and passes the reply
 * to the callback.
 */
package app.api.request;

import app.callback.FileSource;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class ProcessListApiImpl implements FileSource {
    @Override
    public void searchProvinceAssess(String cmd, String usercode, String keyword, String id, String page, String pageSize,
                         StringCallback callback) {
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&keyword=" + keyword + "&id=" + id
                + "&page=" + page + "&pagesize=" + pageSize;
        ApiRequest.postEncrypted(CommonUtils.provinceAssessUrl, params, callback);
    }
}
