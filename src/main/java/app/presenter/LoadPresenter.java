/*
 * Submits a complaint through the api's submitComplaint, forwarding all six strings in order after
 * posting a status message. Network failures reach onError, and the raw response goes to
 * onReplySubmitted without parsing.
 */
package app.presenter;

import android.content.Context;

import app.callback.BannerPresenter;
import app.callback.LoadResultView;

import com.belnolio.common.http.StringCallback;

import org.json.JSONException;

public class LoadPresenter extends BannerPresenter {

    public LoadPresenter(Context context) {
        this.context = context;
    }

    /**
     * page is sent along with the contact and description fields exactly as given; no value is
     * checked here.
     */
    public void submitComplaint(String cmd, String usercode, String id, String page, String contact, String description) {
        view.showMessage("加载数据...");
        api.submitComplaint(cmd, usercode, id, page, contact, description, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onError(e);
            }

            // No catch, so a JSONException from onReplySubmitted propagates out of the callback.
            @Override
            public void onSuccess(String response) throws JSONException {
                view.onReplySubmitted(response);
            }
        });
    }
}
