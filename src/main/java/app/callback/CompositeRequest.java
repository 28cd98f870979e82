package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Each load starts with cmd and userCode, in that order, then takes its own
 * values.
 */
public interface CompositeRequest {
    void loadSummary(String cmd, String userCode, String pageSize, String page, String code,
                     StringCallback callback);

    void loadSummaryDetail(String cmd, String userCode, String subItemId, String subItemValue, String subItemRemark,
                           String resultId, StringCallback callback);

    void loadFullSummary(String cmd, String userCode, String stationId, String patrolMan, String contractorId,
                         String tableId, String tableName, String businessType, String checkMonth, StringCallback callback);
}
