/*
 * Unlike most views here, onResult declares no JSONException.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

public interface ReportView4 extends MessageView {
    void onResult(String jsonStr);

    void onError(Throwable throwable);
}
