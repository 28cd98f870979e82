package app.callback;

import com.belnolio.mvp.base.MessageView;
import org.json.JSONException;

public interface InspectView extends MessageView {

    /**
     * onResponse may throw JSONException; onError declares no checked exception.
     */
    void onError(Throwable throwable);

    void onResponse(String jsonStr) throws JSONException;
}
