package app.callback;

import com.belnolio.common.http.StringCallback;

public interface InspectionSubmitter {
    /**
     * user and pwd are plain strings, passed with userId and the trailing callback.
     */
    void submit(String userId, String user, String pwd, StringCallback callback);
}
