/*
 * Searches accident records by title and order number, posting a paged request with a task type to
 * wlbAccidentUrl through ApiRequest.postEncrypted.
 */
package app.api.request;

import app.callback.FullRecordSubmitter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class TitleOrderRequest implements FullRecordSubmitter {

    @Override
    public void searchAccidents(String cmd, String usercode, String title, String ordernum,
                       String page, String pagesize, String tasktype,
                       StringCallback callback) {
        // Uses the same URL as the key-based accident queries but sends title and ordernum instead
        // of key.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&title=" + title +
                "&ordernum=" + ordernum +
                "&page=" + page +
                "&pagesize=" + pagesize +
                "&tasktype=" + tasktype;
        ApiRequest.postEncrypted(CommonUtils.wlbAccidentUrl, params, callback);
    }
}
