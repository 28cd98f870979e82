package app.callback;

import com.belnolio.common.http.StringCallback;

public interface PhotoCallback2 {
    /**
     * Six Strings, sent as cmd, usercode, id, page, contact and description.
     */
    void submitComplaint(String cmd, String usercode, String id, String page, String contact, String description, StringCallback callback);
}
