package app.callback;

import com.belnolio.common.http.StringCallback;

public interface TransferNoteSource {
    /**
     * Only a remark is sent besides token and userId, followed by the callback.
     */
    void submitTransferNote(String token, String userId, String remark, StringCallback cb);
}
