/*
 * Request contract that fetches a URL either as a download or as a stream, each reporting to a
 * ResponseCallback rather than a StringCallback.
 */
package app.callback;

import com.belnolio.common.http.ResponseCallback;

public interface ReplyCallback {
    void downloadFile(String url, ResponseCallback callback);

    void fetchFileStream(String url, ResponseCallback callback);
}
