package app.callback;

import com.belnolio.common.http.StringCallback;

public interface DeviceFetchSource {
    /**
     * Unlike most sources here, no cmd is taken, only the user code and the id.
     */
    void loadPersonDetails(String userCode, String id, StringCallback cb);
}
