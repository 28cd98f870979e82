/*
 * View callbacks for resource types, regions and resources. They include JSON parsers that may
 * throw JSONException, three separate empty-state methods, and Throwable errors for types and
 * resources only.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface LocalDangerView extends MessageView {
    void parseResTypes(String json) throws JSONException;

    void parseRegions(String json) throws JSONException;

    void showTypeError(Throwable throwable);

    void showResourceError(Throwable throwable);

    void showTypeEmpty();

    void showRegionEmpty();

    void showEmptyState();

    void showResources(String json) throws JSONException;
}
