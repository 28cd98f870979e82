/*
 * View contract for a fault screen. Fault detail, fault time, regions, trouble types, trouble
 * details and reply each have their own Throwable error callback. Regions, trouble types and
 * trouble details also have a no-argument complete callback.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * Among the String handlers, only onReplyFailed omits JSONException.
 */
public interface DangerMainView extends MessageView {
    void onFaultDetailLoaded(String json) throws JSONException;

    /**
     * Unlike onReplyError, this reply callback receives a String code rather than a Throwable.
     */
    void onReplyFailed(String code);

    void onTroubleTypesComplete();

    void onRegionsComplete();

    void onFaultDetailError(Throwable throwable);

    void onTroubleDetailsComplete();

    void onReplyError(Throwable throwable);

    void onFaultTimeError(Throwable throwable);

    void onRegionsError(Throwable throwable);

    void onTroubleDetailsError(Throwable throwable);

    void onTroubleTypesError(Throwable throwable);

    void onFaultTimeLoaded(String json) throws JSONException;

    void onRegionsLoaded(String json) throws JSONException;

    void onTroubleDetailsLoaded(String json) throws JSONException;

    void onTroubleTypesLoaded(String json) throws JSONException;

    void onReplySubmitted(String json) throws JSONException;
}
