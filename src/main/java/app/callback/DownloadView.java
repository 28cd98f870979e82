package app.callback;

import com.belnolio.mvp.base.MessageView;

import java.io.IOException;

/**
 * Upload and download errors have separate callbacks; both write methods may throw IOException.
 */
public interface DownloadView extends MessageView {
    void onUploadError(Throwable throwable);

    void onDownloadError(Throwable throwable);

    void writeBody(okhttp3.Response response) throws IOException;

    void writeStream(okhttp3.Response response) throws IOException;

}
