/*
 * Remote contract for trouble records. Every call opens with cmd and userCode and ends with a
 * StringCallback, and the paged queries pass page and pagesize as Strings.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface TroubleService {
    void queryTroubleList(String cmd, String userCode, String id, String page, String pagesize, StringCallback callback);

    void queryTroublesPage(String cmd, String userCode, String page, String pagesize, StringCallback callback);

    /**
     * This lookup takes a page but no pagesize.
     */
    void queryTroubleById(String cmd, String userCode, String id, String page, StringCallback callback);

    /**
     * Here the type id follows the paging values, whereas queryTroubleList puts its id before
     * them.
     */
    void queryTroubleByType(String cmd, String userCode, String page, String pagesize, String troubleTypeId, StringCallback callback);

    /**
     * Takes thirty positional Strings, so the compiler cannot catch a swap. lon precedes lat, and
     * flags such as isWarn and amounts such as compensateMoney also travel as Strings.
     */
    void submitTroubleResult(String cmd, String userCode, String id, String processMeasure, String taskId, String result, String replyTemplateId, String troubleType, String troubleDetail, String faultDealTime, String troubleReason, String dealWithMethod, String isLocalProcess, String lineId, String lineName, String assessPreHandle, String carIds, String carNos, String lon, String lat, String troubleDealTime, String isAffectBusiness, String troubleReasonDesc, String fileIds, String replyContent, String belongArea, String isWarn, String isCompensate, String compensateMoney, String warnfileids, StringCallback callback);

    void queryTroubleBase(String cmd, String userCode, StringCallback callback);
}
