/*
 * View contract that receives a search JSON string, which may throw JSONException, or its error.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface SearchView2 extends MessageView {
    void showSearchResult(String json) throws JSONException;

    void onSearchError(Throwable t);
}
