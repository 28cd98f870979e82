package app.callback;

import com.belnolio.common.http.StringCallback;

public interface SaveSource {
    /**
     * The photo media id and id come before the vedio media id and id.
     */
    void submitSaveRequest(String token, String userId, String photoMediaId, String photoId, String vedioMediaId, String vedioId, StringCallback cb);
}
