/*
 * View contract with many result callbacks. Successes arrive as JSON or code strings, while
 * failures arrive as a Throwable, as an Object, or with no argument at all, as in
 * onBarcodeSaveFailed.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

public interface MainView extends MessageView {
    void onItemsCommitted(String json);

    void onLoadFailed(Throwable t);

    void onVerificationGroupsFailed(Throwable t);

    /**
     * showQuery, showWarning, showEmpty and showStatus each take a code string rather than a JSON
     * payload.
     */
    void showQuery(String code);

    /**
     * onArrivalFailed, onVehicleInfoSubmitError, onRequestFailed and onRequestError take Object, so the
     * compiler checks no payload type.
     */
    void onArrivalFailed(Object error);

    void showVerificationGroups(String json);

    void onVehicleInfoSubmitted(String json);

    void showNoSiteAtLocation();

    void showTemplateContent(String json);

    void reset();

    void showTime(String json);

    void showVerificationItems(String json);

    void showBody(String json);

    void onBarcodeSaved(String json);

    void showTemplateItems(String json);

    void onVehicleInfoSubmitError(Object error);

    void clearForm();

    void showWarning(String code);

    void onSubmitError(Throwable t);

    void showEmpty(String code);

    void onRequestFailed(Object error);

    void showArrival(String json);

    void onRequestError(Object error);

    void onSaveFailed(Throwable t);

    void showStatus(String code);

    void showPrompt(String json);

    /**
     * Takes no argument, so the view learns only that the barcode save failed and not why.
     */
    void onBarcodeSaveFailed();
}
