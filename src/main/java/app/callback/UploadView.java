package app.callback;

import com.belnolio.mvp.base.MessageView;

import e.c0;

import java.io.IOException;

public interface UploadView extends MessageView {
    /**
     * All three write methods declare IOException, so the caller must handle write failures.
     */
    void writeChunk(c0 response) throws IOException;

    void writeFile(c0 response) throws IOException;

    void writeBody(c0 response) throws IOException;

    void onIoError(Throwable t);

    void onPathError(Throwable t);

    void onFileError(Throwable t);
}
