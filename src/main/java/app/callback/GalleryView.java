package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface GalleryView extends MessageView {
    void onListError(Throwable t);

    /**
     * Grid and list results both arrive as raw strings and may throw JSONException.
     */
    void showGrid(String result) throws JSONException;

    void showList(String result) throws JSONException;

    void onSaveFail(Throwable t);
}
