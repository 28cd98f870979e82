package app.callback;

import com.belnolio.common.http.StringCallback;

public interface PhotoUploadSource {
    /**
     * No token is taken; start and end precede type and content, with the callback last.
     */
    void uploadPhoto(String start, String end, String type, String content, StringCallback callback);
}
