package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ImageSubmitter {
    void fetchMajorStats(String cmd, String userCode, String date, String major, String page, String pageSize, String dimension, String regionId, String flag, StringCallback callback);
}
