package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Every value is a String, including page and pageSize, so callers must format numbers
 * themselves.
 */
public interface ShortRecordSubmitter {
    void loadLeaderStats(String cmd, String type, String page, String pageSize, String userCode, String date, String regionId, StringCallback callback);
}
