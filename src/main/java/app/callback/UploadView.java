/*
 * View contract that is handed okhttp3 Responses to write as a chunk, a file or a body, each of
 * which may throw IOException, with separate io, path and file error callbacks.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import okhttp3.Response;

import java.io.IOException;

public interface UploadView extends MessageView {
    void writeChunk(Response response) throws IOException;

    void writeFile(Response response) throws IOException;

    void writeBody(Response response) throws IOException;

    void onIoError(Throwable t);

    void onPathError(Throwable t);

    void onFileError(Throwable t);
}
