/*
 * Submits a confirmation request through the inherited api and, after showing a progress message,
 * hands the raw server response to view.showRegisterResult.
 */
package app.presenter;

import android.content.Context;

import app.callback.RegisterView;
import app.callback.TrackPresenter3;

import com.belnolio.common.http.StringCallback;

public class ConfirmPresenter extends TrackPresenter3 {

    public ConfirmPresenter(Context context) {
        this.context = context;
    }

    /**
     * Only onSuccess is overridden here, so a failed request gets whatever handling StringCallback
     * provides by default.
     */
    public void confirmItem(String cmd, String usercode, String id, String reason, String content) {
        view.showMessage("确认中...");
        api.submit(cmd, usercode,
                id,
                reason,
                content,
                new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Exceptions thrown while the view handles the response are caught and
                            // printed, not propagated out of the callback.
                            view.showRegisterResult(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
