package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Seven positional Strings, then the callback; type precedes the paging values in this order.
 */
public interface SafetyCheckRemote {
    void queryRegionList(String cmd, String type, String page, String pageSize, String userCode, String date, String regionId, StringCallback stringCallback);
}
