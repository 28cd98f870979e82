package app.callback;

import com.belnolio.common.http.StringCallback;

public interface CompareSource {
    /**
     * usercode comes first and month fourth; status precedes page.
     */
    void loadAssessProcessList(String usercode, String status, String page, String month, String pageSize, StringCallback cb);
}
