/*
 * Remote paged station query where pagesize precedes page, both passed as Strings.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface LocalDangerRemoteV2 {
    void queryStationPage(String cmd, String usercode, String stationId, String pagesize, String page, StringCallback stringCallback);
}
