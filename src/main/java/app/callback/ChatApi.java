package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ChatApi {
    void queryAccident(String cmd, String usercode, String id, StringCallback callback);
    /**
     * This one takes page and pageSize where queryAccident takes id.
     */
    void queryAccidentPage(String cmd, String usercode, String page, String pageSize, StringCallback callback);
}
