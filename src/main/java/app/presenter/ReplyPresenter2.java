/*
 * Sends a rejection through submitSiteInfo with the id, content and task id, showing a rejecting
 * message first, and passes the raw reply to showTrackData.
 */
package app.presenter;

import android.content.Context;

import app.callback.RobotPresenter;
import app.callback.TrackView2;

import com.belnolio.common.http.StringCallback;

public class ReplyPresenter2 extends RobotPresenter {

    public ReplyPresenter2(Context context) {
        super.context = context;
    }

    public void reject(String cmd, String usercode, String id, String content, String taskId) {
        view.showMessage("驳回中...");
        api.submitSiteInfo(cmd, usercode, id, content, taskId, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                // Only transport failures reach showTrackError; a rejected submission that still
                // returns a reply goes to showTrackData.
                view.showTrackError(e);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    view.showTrackData(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
