package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * showPersonnelDetail may throw JSONException; errors arrive through showPersonnelDetailError as a Throwable.
 */
public interface AddressView2 extends MessageView {
    void showPersonnelDetail(String data) throws JSONException;

    void showPersonnelDetailError(Throwable throwable);
}
