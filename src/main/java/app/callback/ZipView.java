/*
 * saveZip and extractZip each take a raw okhttp3 Response and may throw Exception; errors arrive
 * as a Throwable.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

public interface ZipView extends MessageView {
    void saveZip(okhttp3.Response response) throws Exception;

    void showZipError(Throwable throwable);

    void extractZip(okhttp3.Response response) throws Exception;
}
