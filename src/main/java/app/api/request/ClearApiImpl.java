/*
 * Implements ClearApi by turning each call's arguments into a key=value query string and handing
 * it to ApiRequest.postEncrypted with the caller's StringCallback. clearRecord posts to
 * CommonUtils.wlbFaultUrl, and the other three methods post to CommonUtils.wlbElectricityUrl. No
 * state is kept between calls, so the methods can be called in any order. Any reply reaches the
 * caller only through the callback, since every method returns void.
 */
package app.api.request;

import app.callback.ClearApi;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class ClearApiImpl implements ClearApi {

    @Override
    public void clearRecord(String cmd, String usercode, StringCallback callback) {
        // Arguments are joined as given, and Java writes a null argument as the text null, so the
        // key is still sent with that text as its value.
        String params = "cmd=" + cmd + "&usercode=" + usercode;
        ApiRequest.postEncrypted(CommonUtils.wlbFaultUrl, params, callback);
    }

    @Override
    public void clearOleRecord(String cmd, String usercode, String oleId, String taskId, StringCallback callback) {
        // oleId keeps a camelCase key here, while the full-record calls
        // use lowercase oleid.
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&oleId=" + oleId + "&taskid=" + taskId;
        // Besides cmd and usercode, only oleId and taskid are sent. They go to the electricity
        // endpoint, not the fault endpoint that clearRecord uses.
        ApiRequest.postEncrypted(CommonUtils.wlbElectricityUrl, params, callback);
    }

    @Override
    public void clearFullRecord(String cmd, String usercode, String id, String reason, String measure, String clearTime,
                                String oleId, String modelName, String stationId, String stationName, String carIds, String carNos,
                                String lon, String lat, String page, String flag,
                                String elecPhotoBefore, String elecPhotoAfter, String powerLoad, String realOilNum,
                                String belongAre, StringCallback callback) {
        // Keys follow the parameter order and are lowercase except belongAre. flag is forwarded
        // exactly as passed, unlike in clearFullRecordWithFlag.
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&id=" + id + "&reason=" + reason + "&measure=" + measure +
                "&cleartime=" + clearTime + "&oleid=" + oleId + "&modelname=" + modelName + "&stationid=" + stationId + "&stationname=" + stationName +
                "&carids=" + carIds + "&carnos=" + carNos + "&lon=" + lon + "&lat=" + lat + "&page=" + page +
                "&flag=" + flag + "&elecphotobefore=" + elecPhotoBefore + "&elecphotoafter=" + elecPhotoAfter + "&powerload=" + powerLoad +
                "&realoilnum=" + realOilNum + "&belongAre=" + belongAre;
        ApiRequest.postEncrypted(CommonUtils.wlbElectricityUrl, params, callback);
    }

    @Override
    public void clearFullRecordWithFlag(String taskId, String oeTime, String flag, String cmd, String usercode, String id,
                                        String reason, String measure, String clearTime, String oleId, String modelName,
                                        String stationId, String stationName, String carIds, String carNos, String lon,
                                        String lat, String page, String elecPhotoBefore, String elecPhotoAfter,
                                        String powerLoad, String realOilNum, String belongAre, String oilJsonData,
                                        StringCallback callback) {
        // flag "3" is sent as "1" and "4" as "0"; other values are sent unchanged
        String flags = flag;
        // Calling equals on the literal keeps a null flag from throwing. A null flag fails both
        // tests and is sent as the text null.
        if ("3".equals(flag)) {
            flags = "1";
        } else if ("4".equals(flag)) {
            flags = "0";
        }

        // Same keys in the same order as clearFullRecord, with flags in place of flag, followed by
        // taskid, oetime and Oiljsondata at the end.
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&id=" + id + "&reason=" + reason + "&measure=" + measure +
                "&cleartime=" + clearTime + "&oleid=" + oleId + "&modelname=" + modelName + "&stationid=" + stationId + "&stationname=" + stationName +
                "&carids=" + carIds + "&carnos=" + carNos + "&lon=" + lon + "&lat=" + lat + "&page=" + page +
                "&flag=" + flags + "&elecphotobefore=" + elecPhotoBefore + "&elecphotoafter=" + elecPhotoAfter + "&powerload=" + powerLoad +
                "&realoilnum=" + realOilNum + "&belongAre=" + belongAre + "&taskid=" + taskId + "&oetime=" + oeTime + "&Oiljsondata=" + oilJsonData;
        ApiRequest.postEncrypted(CommonUtils.wlbElectricityUrl, params, callback);
    }
}
