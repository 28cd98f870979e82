/*
 * Remote paged station query with seven positional String arguments, where pagesize comes before
 * page, followed by the StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface AssessmentSubmitRemote {
    void queryStationList(String cmd, String usercode, String businessType, String stationid, String stationname, String pagesize, String page, StringCallback stringCallback);
}
