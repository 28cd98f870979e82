package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ImageSubmitter {
    void fetchMajorStats(String cmd, String userCode, String date, String officeBelongArea, String page, String pageSize, String dimension, String regionId, String warnTypeDis, StringCallback callback);
}
