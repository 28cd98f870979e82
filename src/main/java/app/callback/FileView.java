package app.callback;

import com.belnolio.mvp.base.MessageView;

import e.c0;

public interface FileView extends MessageView {
    void onWriteError(Throwable t);

    void readStream(c0 response) throws Exception;

    /**
     * Declares Exception, so callers must catch or rethrow any checked exception.
     */
    void writeToFile(c0 response, String fileName) throws Exception;

    void onReadError(Throwable t);
}
