/*
 * Loads an order's detail and passes the raw response string to showPreview, or the Throwable to
 * onPreviewError on failure.
 */
package app.presenter;

import android.content.Context;

import app.callback.AddressView;
import app.callback.ProfilePresenter;

import com.belnolio.common.http.StringCallback;

import org.json.JSONException;

public class ItemPresenter extends ProfilePresenter {
    public ItemPresenter(Context context) {
        this.context = context;
    }

    public void loadItems(String cmd , String userCode,String orderId) {
        api.loadOrderDetail(cmd , userCode,orderId, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                view.onPreviewError(throwable);
            }

            @Override
            public void onSuccess(String s) throws JSONException {
                // Exceptions raised by showPreview while handling the string are caught and
                // printed, so they do not leave the callback.
                try {
                    view.showPreview(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
