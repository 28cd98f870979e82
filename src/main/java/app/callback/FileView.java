package app.callback;

import com.belnolio.mvp.base.MessageView;

import okhttp3.Response;

public interface FileView extends MessageView {
    void onWriteError(Throwable t);

    void readStream(Response response) throws Exception;

    /**
     * Declares Exception, so callers must catch or rethrow any checked exception.
     */
    void writeToFile(Response response, String fileName) throws Exception;

    void onLoadError(Throwable t);
}
