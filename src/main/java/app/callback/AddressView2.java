package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * showAddressList may throw JSONException; errors arrive through showAddressError as a Throwable.
 */
public interface AddressView2 extends MessageView {
    void showAddressList(String data) throws JSONException;

    void showAddressError(Throwable throwable);
}
