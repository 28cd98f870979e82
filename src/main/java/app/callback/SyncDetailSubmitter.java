package app.callback;

import com.belnolio.common.http.StringCallback;

public interface SyncDetailSubmitter {
    /**
     * All five identifiers pass as strings, with the callback last.
     */
    void submit(String cityId, String userSign, String issueUserId, String pesoId, String checkType, StringCallback callback);
}
