package app.callback;

import com.belnolio.common.http.StringCallback;

public interface TrackSubmitter {
    /**
     * Five strings then the callback; the id passes as text, not a number.
     */
    void submit(String cmd, String usercode, String id, String reason, String content, StringCallback callback);
}
