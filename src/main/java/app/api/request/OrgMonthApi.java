/*
 * Loads a page of accident orders for a city, business type, organisation and month by posting the
 * encrypted key=value string to the accident-orders URL.
 */
package app.api.request;

import app.callback.ArchiveApi;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class OrgMonthApi implements ArchiveApi {
    @Override
    public void loadAccidentOrders(String usercode, String cityId, String businessType, String orgId, String month, String page,
                            String pageSize, StringCallback stringCallback) {
        // Seven keys are sent in parameter order, each as given, so a null becomes the text null.
        String params = "usercode=" + usercode + "&cityid=" + cityId + "&businesstype=" + businessType + "&orgid=" + orgId
                + "&month=" + month + "&page=" + page + "&pagesize=" + pageSize;
        ApiRequest.postEncrypted(CommonUtils.accidentOrdersUrl, params, stringCallback);
    }
}
