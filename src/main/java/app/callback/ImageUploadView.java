/*
 * View callbacks that take raw okhttp3 Response objects for detail and for info, each allowed to
 * throw any Exception.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

public interface ImageUploadView extends MessageView {
    void onDetailResponse(okhttp3.Response response) throws Exception;

    void onInfoResponse(okhttp3.Response response) throws Exception;

    void onError(Throwable throwable);
}
