package app.callback;

import com.belnolio.common.http.StringCallback;

public interface SiteInfoSource {
    /**
     * id and content come before taskId here; all pass as
     * strings.
     */
    void submitSiteInfo(String cmd, String usercode, String id, String content, String taskId, StringCallback cb);
}
