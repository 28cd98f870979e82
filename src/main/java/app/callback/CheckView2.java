package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * The region, org and personnel callbacks may throw JSONException; failures come through showLoadError.
 */
public interface CheckView2 extends MessageView {
    void showLoadError(Throwable throwable);

    void showRegions(String response) throws JSONException;

    void showOrgs(String response) throws JSONException;

    void showPersonnelList(String response) throws JSONException;

}
