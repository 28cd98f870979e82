/*
 * Remote paged station-business query where page precedes pageSize and all six inputs are Strings.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface RecordRemote {
    void queryStationBusiness(String cmd, String userCode, String stationId, String businessType, String page, String pageSize, StringCallback stringCallback);

}
