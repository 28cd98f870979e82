package app.callback;

import com.belnolio.common.http.StringCallback;

public interface CompareSource {
    /**
     * userId comes first and token fourth; baseBundle precedes compareBundle.
     */
    void compareRun(String userId, String baseBundle, String compareBundle, String token, String extra, StringCallback cb);
}
