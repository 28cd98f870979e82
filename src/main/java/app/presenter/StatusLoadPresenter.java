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
        model.showMessage("数据加载中...");
        data.uploadImage(userInfo, token, replyId, time, new StringCallback() {
            @Override
            public void onFailure(Throwable th) {
                model.onReplyError(th);
            }

            @Override
            public void onSuccess(String response) {
                try{
                    model.showReply(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
