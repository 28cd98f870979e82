/*
 * Loads a paged done list for a ReplyDetailView. The raw response goes to showReply and failures
 * go to onReplyError. It sets no context.
 */
package app.presenter;

import app.callback.DangerPresenter;
import app.callback.ReplyDetailView;

import com.belnolio.common.http.StringCallback;

public class StatusLoadPresenter extends DangerPresenter {
    @Override
    public void loadDoneList(String userCode, String orderCode, String page, String pageSize) {
        view.showMessage("数据加载中...");
        api.loadDoneList(userCode, orderCode, page, pageSize, new StringCallback() {
            @Override
            public void onFailure(Throwable th) {
                view.onReplyError(th);
            }

            @Override
            public void onSuccess(String response) {
                try{
                    // Exceptions from showReply are printed only, not passed to onReplyError.
                    view.showReply(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
