/*
 * View contract that receives preview data as a JSON string, or a preview failure as a Throwable.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface AddressView extends MessageView {
    void showPreview(String json) throws JSONException;

    void onPreviewError(Throwable t);
}
