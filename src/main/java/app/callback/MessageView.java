/*
 * View contract with one String result that may throw JSONException, a Throwable handler and a
 * no-payload empty signal.
 */
package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

public interface MessageView extends BaseView {
    void showMessage12(String result) throws JSONException;
    void showMessageError(Throwable e);
    void showMessageEmpty();
}
