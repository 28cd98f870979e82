package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Five positional Strings, then the callback; orgId sits third and pagesize fifth.
 */
public interface LocalDangerRemote {
    void fetchCarInfo(String usercode, String cityId, String orgId, String page, String pagesize, StringCallback stringCallback);
}
