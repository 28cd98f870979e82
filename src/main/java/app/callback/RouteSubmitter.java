package app.callback;

import com.belnolio.common.http.StringCallback;

public interface RouteSubmitter {
    void loadNotice(String cmd, String usercode, String id, StringCallback callback);

    /**
     * The paged list form: collectflag and title, then page and pagesize.
     */
    void loadNotices(String cmd, String usercode, String collectflag, String title, String page, String pagesize, StringCallback callback);
}
