/*
 * Loads resources for one order item identified by order, task and item ids, showing a progress
 * message first and handing the raw response to parseList.
 */
package app.presenter;

import android.content.Context;

import app.callback.LoadCallback2;
import app.callback.VotePresenter;

public class ResourceListPresenter extends VotePresenter {

    public ResourceListPresenter(Context context) {
        this.context = context;
    }

    public void loadResourceList(String cmd, String userCode, String orderId, String taskId, String itemId) {
        view.showMessage("获取资源列表中.....");
        // StringCallback is named in full here because this file does not import it.
        api.loadOrderItem(cmd, userCode, orderId, taskId, itemId, new com.belnolio.common.http.StringCallback() {

            @Override
            public void onFailure(Throwable throwable) {
                view.showFailure(throwable);

            }

            @Override
            public void onSuccess(String s) {
                try {
                    // Exceptions from parseList are caught and printed.
                    view.parseList(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
