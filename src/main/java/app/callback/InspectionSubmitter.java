package app.callback;

import com.belnolio.common.http.StringCallback;

public interface InspectionSubmitter {
    /**
     * usercode and id are plain strings, passed with cmd and the trailing callback.
     */
    void loadNotice(String cmd, String usercode, String id, StringCallback callback);
}
