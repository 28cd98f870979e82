package app.presenter;

import android.content.Context;

import app.callback.NearCheckPresenter;
import app.callback.NearCheckSubmitView;

import com.belnolio.common.http.StringCallback;

import org.json.JSONException;

/**
 * Sends a reply and hands the raw response text to the view, a NearCheckSubmitView.
 */
public class ReplyPresenter extends NearCheckPresenter {

    public ReplyPresenter(Context context) {
        this.context = context;
    }

    public void submitReply(String configId, String userId, String sessionNew, String cid, String state, String nearHiddenId) {
        view.showMessage("回单中...");
        api.saveMedia(configId, userId, sessionNew, cid, state, nearHiddenId, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onLoadError(e);
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                // Any exception from onSubmitResult is printed and
                // swallowed, so the request never reports it.
                try {
                    view.onSubmitResult(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
