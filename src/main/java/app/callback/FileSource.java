package app.callback;

import com.belnolio.common.http.StringCallback;

public interface FileSource {
    /**
     * All arguments are strings; page and pageSize follow keyword and id, with the
     * callback last.
     */
    void searchProvinceAssess(String cmd, String usercode, String keyword, String id, String page, String pageSize, StringCallback cb);
}
