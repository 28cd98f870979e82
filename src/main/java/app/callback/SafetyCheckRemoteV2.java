package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Same order as SafetyCheckRemote, with xjjjLsh inserted before the callback.
 */
public interface SafetyCheckRemoteV2 {
    void queryPeriodStats(String sllxlbh, String sbloborpackage, String ptid, String yhlsh, String userName, String jd, String wd, String xjjjLsh, StringCallback stringCallback);
}
