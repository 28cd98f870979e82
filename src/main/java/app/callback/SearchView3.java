/*
 * Both the result and the error arrive as strings, not as a Throwable.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

public interface SearchView3 extends MessageView {
    void showSearchResult(String data);

    void showSearchError(String message);
}
