/*
 * View contract for data and success JSON strings, a no-data signal, and a failure typed as
 * Object.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

public interface TaskView extends MessageView {

    void onNoData();

    void showData(String json);

    void showSuccess(String json);

    void onRequestFailed(Object error);
}
