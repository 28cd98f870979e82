/*
 * Declares one paged assessment query by id, answered through StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface PayCallback {

    void queryAssessmentPage(String cmd, String usercode, String page, String pagesize, String id, StringCallback callback);
}
