/*
 * Sends two accident requests through the inherited api and forwards each raw reply string to the
 * inherited view without decrypting or checking it. Each method first shows a loading message and
 * then waits for the callback. Submitting routes to the dispatch callbacks and looking up routes
 * to the deadline callbacks, so a view must implement both pairs.
 */
package app.presenter;

import android.content.Context;

import app.callback.GalleryView;
import app.callback.ListPresenter2;

import com.belnolio.common.http.StringCallback;

public class DataCodePresenter extends ListPresenter2 {
    /**
     * Only stores the context; the view and api used below come from the superclass.
     */
    public DataCodePresenter(Context context) {
        super.context = context;
    }

    /**
     * Accident action submit; all values travel as strings. A transport failure is reported
     * through onDispatchError, not onDeadlineError.
     */
    public void submitAccidentAction(String cmd, String usercode, String id, String remark, String actionType, String deadline) {
        view.showMessage("数据加载中....");
        api.submitAccidentAction(cmd, usercode, id, remark, actionType, deadline, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onDispatchError(e);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    // Exceptions thrown by the view while it handles the reply are printed and
                    // dropped, so no error callback is made for them.
                    view.showDispatchResult(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Accident lookup by id; its transport failures use onDeadlineError.
     */
    public void queryAccident(String cmd, String usercode, String accidentId) {
        view.showMessage("数据加载中....");
        api.queryAccident(cmd, usercode, accidentId, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onDeadlineError(e);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    view.showDeadline(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
