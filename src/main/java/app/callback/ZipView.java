package app.callback;

import com.belnolio.mvp.base.MessageView;

/**
 * saveZip and extractZip may throw any Exception; errors have a separate showZipError callback.
 */
public interface ZipView extends MessageView {
    void saveZip(e.c0 response) throws Exception;

    void showZipError(Throwable throwable);

    void extractZip(e.c0 response) throws Exception;
}
