/*
 * Sends three assessment summary requests, all posted encrypted to the assessment API URL. The
 * first is a paged summary by code. The second is a full summary for one station, patroller,
 * contractor, table and month. The third sends the value and remark for one sub-item of a result.
 * Each builds its own key=value string and passes it with the caller's callback.
 */
package app.api.request;

import app.callback.CompositeRequest;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class PagedTableApi implements CompositeRequest {
    @Override
    public void loadSummary(String cmd, String usercode, String pageSize, String page, String code, StringCallback stringCallback) {
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&pagesize=" + pageSize
                + "&page=" + page + "&code=" + code;
        ApiRequest.postEncrypted(CommonUtils.assessmentApiUrl, params, stringCallback);
    }
    @Override
    public void loadFullSummary(String cmd, String usercode, String stationId, String patrolMan, String contractorId,
                                String tableId, String tableName, String businessType, String checkMonth, StringCallback stringCallback) {
        // isauto is always sent with an empty value, so the key arrives with nothing after the
        // equals sign.
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&stationid=" + stationId + "&patrolman=" + patrolMan
                + "&contractorid=" + contractorId + "&tableid=" + tableId + "&tablename=" + tableName + "&businesstype=" + businessType
                + "&checkmonth=" + checkMonth + "&isauto=";
        ApiRequest.postEncrypted(CommonUtils.assessmentApiUrl, params, stringCallback);
    }
    @Override
    public void loadSummaryDetail(String cmd, String usercode, String subItemId, String subItemValue,
                                  String subItemRemark, String resultId, StringCallback stringCallback) {
        // subitemvalue and subitemremark are sent as given, so an empty remark arrives as
        // subitemremark= with no text.
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&subitemid=" + subItemId + "&subitemvalue=" + subItemValue
                + "&subitemremark=" + subItemRemark + "&resultid=" + resultId;
        ApiRequest.postEncrypted(CommonUtils.assessmentApiUrl, params, stringCallback);
    }
}
