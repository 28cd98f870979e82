package app.callback;

import com.belnolio.common.http.StringCallback;

public interface MediaSaveCallback {
    /**
     * Seven Strings in fixed order: cmd, user code, date, major, paging and region.
     */
    void loadMajorList(String cmd, String usercode, String date, String major, String page, String pageSize, String regionId, StringCallback callback);
}
