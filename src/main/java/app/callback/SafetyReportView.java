package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * Only showError takes a Throwable; showStatistics, showRegions and showOrgs may throw JSONException.
 */
public interface SafetyReportView extends MessageView {
    void showStatistics(String json) throws JSONException;

    void showError(Throwable throwable);

    void showRegions(String json) throws JSONException;

    void showOrgs(String json) throws JSONException;
}
