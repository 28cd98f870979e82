package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Same signature as LocalDangerRemote, yet the two are distinct types and not interchangeable.
 */
public interface LocalDangerRemoteV2 {
    void queryStationPage(String sebh, String sbloborpackage, String ptid, String wjlsh, String userName, StringCallback stringCallback);
}
