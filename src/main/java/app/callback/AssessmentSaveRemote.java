package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * cmd, userCode and key, then the callback; all are Strings, so order is unchecked.
 */
public interface AssessmentSaveRemote {
    void fetchMenu(String cmd, String userCode, String key, StringCallback stringCallback);
}
