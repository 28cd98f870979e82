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

    public void submitReply(String cmd, String usercode, String taskId, String remark, String result, String resource) {
        view.showMessage("回单中...");
        api.submitAntennaTaskResult(cmd, usercode, taskId, remark, result, resource, new StringCallback() {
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
