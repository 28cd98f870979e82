package app.callback;

import com.belnolio.common.http.StringCallback;

public interface TransferNoteSource {
    /**
     * Only a totalid is sent besides cmd and usercode, followed by the callback.
     */
    void loadTotal(String cmd, String usercode, String totalid, StringCallback cb);
}
