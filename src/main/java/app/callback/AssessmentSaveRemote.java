package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * userName, yhLsh and xmLsh, then the callback; all are Strings, so order is unchecked.
 */
public interface AssessmentSaveRemote {
    void fetchMenu(String userName, String yhLsh, String xmLsh, StringCallback stringCallback);
}
