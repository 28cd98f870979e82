package app.callback;

import com.belnolio.common.http.StringCallback;

public interface NoteSource {
    /**
     * cmd, userCode and totalId are passed as strings.
     */
    void loadTotal(String cmd, String userCode, String totalId, StringCallback cb);
}
