package app.callback;

import com.belnolio.common.http.StringCallback;

public interface DimensionListApi {
    void queryDimensionList(String cmd, String userCode, String date, String major, String page, String pageSize, String dimension, String regionId, String flag, StringCallback callback);
}
