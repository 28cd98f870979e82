package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ClearApi {
    void clearRecord(String cmd, String usercode, StringCallback callback);

    void clearOleRecord(String cmd, String usercode, String oleId, String taskId, StringCallback callback);

    void clearFullRecord(String cmd, String usercode, String id, String reason, String measure, String clearTime, String oleId, String modelName, String stationId, String stationName, String carIds, String carNos, String lon, String lat, String page, String flag, String elecPhotoBefore, String elecPhotoAfter, String powerLoad, String realOilNum, String belongAre, StringCallback callback);

    void clearFullRecordWithFlag(String taskId, String oeTime, String flag, String cmd, String usercode, String id, String reason, String measure, String clearTime, String oleId, String modelName, String stationId, String stationName, String carIds, String carNos, String lon, String lat, String page, String elecPhotoBefore, String elecPhotoAfter, String powerLoad, String realOilNum, String belongAre, String oilJsonData, StringCallback callback);
}
