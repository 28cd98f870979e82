package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ThumbnailSubmitter {
    void loadUserBase(String cmd, String usercode, StringCallback callback);

    /**
     * Two overloads with two and five strings; the paging values pass as text.
     */
    void loadUserList(String cmd, String userCode, String username, String page, String pagesize, StringCallback callback);
}
