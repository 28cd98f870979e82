/*
 * Request contract for danger reporting: load C30 types, business types, accident notices and
 * danger descriptions, and save a danger detail. Every call takes cmd and usercode first and
 * answers through a StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;
import com.belnolio.obj.LocalDanger;

public interface LocationReportCallback {
    void loadC30Types(String cmd, String usercode, StringCallback callback);

    /**
     * Narrowed by dangerType, unlike the loadBusinessTypes methods of FileCallback2 and
     * LocationCallback, which take only usercode.
     */
    void loadBusinessTypes(String cmd, String usercode, String dangerType, StringCallback callback);

    void loadAccidentNotices(String cmd, String usercode, String businessType, StringCallback callback);

    /**
     * Takes a LocalDanger.Value followed by ten Strings, so swapped String arguments still
     * compile; isTrsImageSimilar is passed as a String, not a boolean.
     */
    void saveDangerDetail(String cmd, String usercode, LocalDanger.Value value, String classify, String regionName, String trsImageOrderId, String trsImageMsg, String isTrsImageSimilar, String dealResult, String dealMan, String dealDate, String remark, String dealStep, StringCallback callback);

    /**
     * Filters the accidents by major and level.
     */
    void queryDangerDescriptions(String cmd, String usercode, String major, String level, StringCallback callback);
}
