/*
 * View callbacks in two loaded and error pairs, one for the list and one for types. Each loaded
 * handler may throw JSONException.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface SubmitResultView extends MessageView {
    void onListLoaded(String json) throws JSONException;
    void onListError(Throwable throwable);

    void onTypesLoaded(String json) throws JSONException;
    void onTypesError(Throwable throwable);
}
