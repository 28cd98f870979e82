package app.callback;

import com.belnolio.common.http.StringCallback;

public interface SiteSubmitSource {
    /**
     * dimension and month are passed as strings, after the org id.
     */
    void loadAssessRangeList(String usercode, String businesstype, String orgid, String dimension, String month, StringCallback cb);
}
