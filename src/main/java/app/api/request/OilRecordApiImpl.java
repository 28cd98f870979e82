/*
 * Implements OilRecordApi by posting one oil record's fields, encrypted, to
 * CommonUtils.wlbElectricityUrl, the endpoint that ClearApiImpl uses for its electricity calls.
 */
package app.api.request;

import app.callback.OilRecordApi;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class OilRecordApiImpl implements OilRecordApi {
    @Override
    public void submitOilRecord(String cmd, String usercode, String oid, String oilname, String optionTime,
                               String oilcarNo, String optionNum, String price, String money, String fileid, StringCallback callback) {
        // The parameter oid is sent under the key oilid. The other keys are the parameter names in
        // lowercase.
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&oilid=" + oid + "&oilname=" + oilname + "&optiontime=" + optionTime +
                "&oilcarno=" + oilcarNo + "&optionnum=" + optionNum + "&price=" + price + "&money=" + money + "&fileid=" + fileid;
        ApiRequest.postEncrypted(CommonUtils.wlbElectricityUrl, params, callback);
    }
}
