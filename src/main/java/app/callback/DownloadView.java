package app.callback;

import com.belnolio.mvp.base.MessageView;

import java.io.IOException;

/**
 * The warehouse and business-type lists have separate error callbacks; both list methods may throw IOException.
 */
public interface DownloadView extends MessageView {
    void onWarehouseListError(Throwable throwable);

    void onBusinessTypeListError(Throwable throwable);

    void showWarehouseList(okhttp3.Response response) throws IOException;

    void showBusinessTypeList(okhttp3.Response response) throws IOException;

}
