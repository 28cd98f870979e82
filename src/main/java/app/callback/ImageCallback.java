/*
 * Declares one complaint query by id and page, answered through StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ImageCallback {

    void queryComplaints(String cmd, String usercode, String id, String page, StringCallback callback);
}
