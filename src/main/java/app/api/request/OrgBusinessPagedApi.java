package app.api.request;

import app.callback.RecordCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class OrgBusinessPagedApi implements RecordCallback {
    @Override
    public void loadMeterOrdersByOrg(String cmd, String usercode, String businesstype, String orgid, String page, String pagesize, StringCallback callback) {
        // Same keys as KeywordBusinessApi but without keyword. businesstype is lower case here,
        // and page is sent as page.
        ApiRequest.postEncrypted(CommonUtils.meterOrderUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&businesstype=" + businesstype
                + "&orgid=" + orgid
                + "&page=" + page
                + "&pagesize=" + pagesize, callback);
    }
}
