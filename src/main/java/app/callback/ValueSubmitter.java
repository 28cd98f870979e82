/*
 * Two requests with identical parameter lists; only the method name tells them apart, so the
 * compiler cannot catch a call to the wrong one.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ValueSubmitter {
    void submit(String cmd, String usercode, String id, String taskid, String businessType, String feeType, StringCallback callback);

    /**
     * Takes the same seven values, in the same order, as submit.
     */
    void submitAlternate(String cmd, String usercode, String id, String taskid, String businessType, String feeType, StringCallback callback);
}
