package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ArchiveRemote {
    void queryCheckList(String cmd, String usercode, String lon, String lat, String type, String key, String page, String pagesize, String checkmonth, StringCallback callback);
}
