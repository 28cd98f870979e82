/*
 * View contract that receives transfer, receipt and confirm strings, each of which may throw
 * JSONException, with a single error callback for transfer failures.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface TransferView extends MessageView {
    void showTransfer(String json) throws JSONException;

    void onTransferError(Throwable t);

    void showReceipt(String json) throws JSONException;

    void showConfirm(String message) throws JSONException;
}
