package app.api.request;

import app.callback.RecordSubmitter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

/**
 * The body carries eight keys. Keys take arguments in parameter order: the third argument fills
 * "date", the fourth "major", and so on through "regionid".
 */
public class MajorStatApi implements RecordSubmitter {
    @Override
    public void submit(String cmd, String userCode, String major, String dateType,
                       String dataType, String statType, String queryType, String lineIds, StringCallback callback) {
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&date=" + major
                + "&major=" + dateType
                + "&page=" + dataType
                + "&pagesize=" + statType
                + "&dimension=" + queryType
                + "&regionid=" + lineIds;
        ApiRequest.postEncrypted(CommonUtils.MAJOR_STAT_URL, data, callback);
    }
}
