package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Seven positional Strings, then the callback; jd precedes wd in this order.
 */
public interface SafetyCheckRemote {
    void queryRegionList(String sllxlbh, String sbloborpackage, String ptid, String yhlsh, String userName, String jd, String wd, StringCallback stringCallback);
}
