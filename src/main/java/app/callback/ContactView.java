package app.callback;

import com.belnolio.mvp.base.MessageView;
import org.json.JSONException;

/**
 * Four result methods share one onError; every result method may throw JSONException.
 */
public interface ContactView extends MessageView {

    void onRegionsLoaded(String jsonStr) throws JSONException;

    void onError(Throwable throwable);

    void onOrgsLoaded(String jsonStr) throws JSONException;

    void onBusinessTypesLoaded(String jsonStr) throws JSONException;

    void onDangerListLoaded(String jsonStr) throws JSONException;
}
