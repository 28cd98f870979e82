/*
 * Declares one assessment query by id, answered through a StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ConfirmCallback {

    void queryAssess(String cmd, String usercode, String id, StringCallback callback);
}
