/*
 * View callbacks in three response and error pairs: distance, dot save and points. Each response
 * handler receives a raw okhttp3 Response and may throw any Exception.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

public interface LocalDangerSubmitView extends MessageView {
    void onDistanceResponse(okhttp3.Response response) throws Exception;

    void onDistanceError(Throwable throwable);

    void onDotSaveResponse(okhttp3.Response response) throws Exception;

    void onDotSaveError(Throwable throwable);

    void onPointsResponse(okhttp3.Response response) throws Exception;

    void onPointsError(Throwable throwable);
}
