package app.presenter;

import app.callback.DangerPresenter;
import app.callback.ReplyDetailView;

import com.belnolio.common.http.StringCallback;

/**
 * Has no constructor, so no context is set here.
 */
public class StatusLoadPresenter extends DangerPresenter {
    @Override
    public void showDanger(String userInfo, String token, String replyId, String time) {
        view.showMessage("数据加载中...");
        api.uploadImage(userInfo, token, replyId, time, new StringCallback() {
            @Override
            public void onFailure(Throwable th) {
                view.onReplyError(th);
            }

            @Override
            public void onSuccess(String response) {
                try{
                    view.showReply(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
