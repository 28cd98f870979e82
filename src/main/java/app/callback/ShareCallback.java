/*
 * Request contract that loads paged assessment details by city and month and answers through a
 * StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ShareCallback {
    void loadAssessDetailList(String usercode, String cityId, String page, String pageSize, String month, StringCallback callback);
}
