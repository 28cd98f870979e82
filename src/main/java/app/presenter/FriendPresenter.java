/*
 * Loads a paged user list and a single user's base info. Both responses carry a param field that
 * is decrypted, checked for code "0", and parsed into Friend or FriendInfo for the view. Each
 * callback dismisses the loading dialog first, and network failure and parse errors share the same
 * alert text.
 */
package app.presenter;

import android.content.Context;

import app.callback.FriendView;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.obj.Friend;
import com.belnolio.obj.FriendInfo;

import org.json.JSONObject;

/**
 * Extends the callback-package class of the same simple name, hence the fully qualified
 * superclass.
 */
public class FriendPresenter extends app.callback.FriendPresenter {

    public FriendPresenter(Context context) {
        this.context = context;
    }

    public void loadFriend(String cmd, String userCode, String username,String page,String pagesize) {
        api.loadUserList(cmd, userCode,username,page,pagesize, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                LoadingDialog.dismissLoading();
                view.showAlert("数据请求失败");
            }

            @Override
            public void onSuccess(String s) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // getString throws when param is missing, which reaches the catch and shows
                    // the generic alert.
                    String ps = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
                    JSONObject json2 = new JSONObject(ps);
                    // optString does not throw for a missing code, so such a response simply skips
                    // the success branch.
                    String code = json2.optString("code");
                    if ("0".equals(code)) {
                        Friend response = InstanceHolder.getInstance().fromJson(ps, Friend.class);
                        view.showFriend(response);
                    } else if (CommonUtils.redirectOnAuthError(context, json2.optString("code"))) {
                        view.showAlert(CommonUtils.getErrorMessage(json2.optString("code")));
                    }

                } catch (Exception e) {
                    view.showAlert("数据请求失败");
                }
            }
        });
    }


    /**
     * Same flow as loadFriend, but without paging, and the payload is parsed into FriendInfo.
     */
    public void loadFriendInfo(String cmd, String usercode) {
        api.loadUserBase(cmd, usercode, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                LoadingDialog.dismissLoading();
                view.showAlert("数据请求失败");
            }

            @Override
            public void onSuccess(String s) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String ps = DesCipher.getInstance().decrypt(jsonObject.getString("param"));

                    JSONObject json2 = new JSONObject(ps);
                    String code = json2.optString("code");
                    if ("0".equals(code)) {
                        FriendInfo response = InstanceHolder.getInstance().fromJson(ps, FriendInfo.class);
                        view.showFriendInfo(response);
                    } else if (CommonUtils.redirectOnAuthError(context, json2.optString("code"))) {
                        view.showAlert(CommonUtils.getErrorMessage(json2.optString("code")));
                    }
                } catch (Exception e) {
                    view.showAlert("数据请求失败");
                }
            }
        });
    }
}
