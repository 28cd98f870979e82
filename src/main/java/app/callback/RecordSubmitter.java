package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * All eight values are strings, so misordered arguments still compile; keep date before
 * major.
 */
public interface RecordSubmitter {
    void loadMajorStats(String cmd, String userCode, String date, String major, String page, String pageSize, String dimension, String regionId, StringCallback callback);
}
