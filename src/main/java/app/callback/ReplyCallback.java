package app.callback;

import com.belnolio.common.http.ResponseCallback;

public interface ReplyCallback {
    /**
     * Uses ResponseCallback, unlike the StringCallback taken by the other callbacks here.
     */
    void sendAudio(String content, ResponseCallback callback);

    void sendVoice(String voice, ResponseCallback callback);
}
