package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ListSource {
    /**
     * regionId is passed as a string, with pageSize just before it and the callback last.
     */
    void queryList(String cmd, String userCode, String page, String pageSize, String regionId, StringCallback callback);
}
