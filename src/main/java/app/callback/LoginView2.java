package app.callback;

import com.belnolio.mvp.base.MessageView;
import org.json.JSONException;

/**
 * Five result methods but only three error methods; the two loads have no error method.
 */
public interface LoginView2 extends MessageView {
    /**
     * Every result method may throw JSONException, while the three error methods declare
     * none.
     */
    void onAuditResult(String jsonStr) throws JSONException;

    void onTransferUsersLoaded(String jsonStr) throws JSONException;

    void onConfirmError(Throwable throwable);

    void onSignError(Throwable throwable);

    void onPatrolGroupsLoaded(String jsonStr) throws JSONException;

    void onSignResult(String jsonStr) throws JSONException;

    void onAuditError(Throwable throwable);

    void onConfirmResult(String jsonStr) throws JSONException;
}
