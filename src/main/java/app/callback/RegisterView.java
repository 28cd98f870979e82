/*
 * A single String result callback that may throw JSONException.
 */
package app.callback;

import com.belnolio.mvp.base.BaseView;
import org.json.JSONException;

public interface RegisterView extends BaseView {
    void showRegisterResult(String result) throws JSONException;
}
