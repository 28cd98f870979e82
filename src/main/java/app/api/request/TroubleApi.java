/*
 * Queries trouble orders in several ways and submits a trouble-handling result, with every method
 * posting a query string to TROUBLE_ORDER_URL through ApiRequest.postEncrypted. The lookups differ
 * only in which filter keys they add: id with paging, paging alone, id with a single-row page, a
 * trouble type, or nothing beyond cmd and usercode. The class keeps no state, so the caller
 * chooses the order of calls.
 */
package app.api.request;

import app.callback.TroubleService;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class TroubleApi implements TroubleService {
    @Override
    public void queryTroubleList(String cmd, String userCode,
                                 String id, String page, String pagesize, StringCallback callback) {
        // Paging keys come before id here, whereas queryTroubleById puts id first and fixes
        // pagesize.
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&page=" + page
                + "&pagesize=" + pagesize
                + "&id=" + id;
        ApiRequest.postEncrypted(CommonUtils.TROUBLE_ORDER_URL, data, callback);
    }

    @Override
    public void queryTroublesPage(String cmd, String userCode, String page, String pagesize,
                                  StringCallback callback) {
        // Sends paging only, with no id or type filter.
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&page=" + page
                + "&pagesize=" + pagesize;
        ApiRequest.postEncrypted(CommonUtils.TROUBLE_ORDER_URL, data, callback);
    }

    @Override
    public void queryTroubleById(String cmd, String userCode,
                                 String id, String page, StringCallback callback) {
        // pagesize is fixed at 1, so page=3 asks for the third single-row page, as in
        // page=3&pagesize=1.
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&id=" + id
                + "&page=" + page
                + "&pagesize=" + "1";
        ApiRequest.postEncrypted(CommonUtils.TROUBLE_ORDER_URL, data, callback);
    }

    @Override
    public void queryTroubleByType(String cmd, String userCode,
                                   String page, String pagesize, String troubleTypeId, StringCallback callback) {
        // The type filter goes under troubletypeid, after the paging keys.
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&page=" + page
                + "&pagesize=" + pagesize
                + "&troubletypeid=" + troubleTypeId;
        ApiRequest.postEncrypted(CommonUtils.TROUBLE_ORDER_URL, data, callback);
    }

    @Override
    public void submitTroubleResult(String cmd, String userCode, String id,
                                    String processMeasure, String taskId, String result,
                                    String replyTemplateId, String troubleType,
                                    String troubleDetail, String faultDealTime,
                                    String troubleReason, String dealWithMethod,
                                    String isLocalProcess, String lineId,
                                    String lineName, String assessPreHandle,
                                    String carIds, String carNos,
                                    String lon, String lat,
                                    String troubleDealTime, String isAffectBusiness,
                                    String troubleReasonDesc, String fileIds,
                                    String replyContent, String belongArea,
                                    String isWarn, String isCompensate,
                                    String compensateMoney, String warnfileids, StringCallback callback) {
        // The body fixes page at 1 and mixes key styles: isLocalProcess, fileIds and replyContent
        // stay camel-case, and the rest are lower-case. warnfileids is written before iscompensate
        // and compensatemoney, not in parameter order. Null arguments become the text null, e.g.
        // lon=null.
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&id=" + id
                + "&processmeasure=" + processMeasure
                + "&taskid=" + taskId
                + "&page=" + "1"
                + "&result=" + result
                + "&replytemplateid=" + replyTemplateId
                + "&troubletype=" + troubleType
                + "&troubledetail=" + troubleDetail
                + "&faultdealtime=" + faultDealTime
                + "&troublereason=" + troubleReason
                + "&dealwithmethod=" + dealWithMethod
                + "&isLocalProcess=" + isLocalProcess
                + "&lineid=" + lineId
                + "&linename=" + lineName
                + "&assessprehandle=" + assessPreHandle
                + "&carids=" + carIds
                + "&carnos=" + carNos
                + "&lon=" + lon
                + "&lat=" + lat
                + "&troubledealtime=" + troubleDealTime
                + "&isaffectbusiness=" + isAffectBusiness
                + "&troublereasondesc=" + troubleReasonDesc
                + "&fileIds=" + fileIds
                + "&replyContent=" + replyContent
                + "&belongAre=" + belongArea
                + "&iswarn=" + isWarn
                + "&warnfileids=" + warnfileids
                + "&iscompensate=" + isCompensate
                + "&compensatemoney=" + compensateMoney;
        ApiRequest.postEncrypted(CommonUtils.TROUBLE_ORDER_URL, data, callback);
    }

    @Override
    public void queryTroubleBase(String cmd, String userCode, StringCallback callback) {
        // No id, paging or type key is sent, unlike every other lookup in this class.
        String data = "cmd=" + cmd + "&usercode=" + userCode;
        ApiRequest.postEncrypted(CommonUtils.TROUBLE_ORDER_URL, data, callback);
    }
}
