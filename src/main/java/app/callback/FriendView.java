package app.callback;

import com.belnolio.mvp.base.BaseView;
import com.belnolio.obj.Friend;
import com.belnolio.obj.FriendInfo;

/**
 * showAlert takes a String and the others take typed objects. None throw checked exceptions.
 */
public interface FriendView extends BaseView {
    void showFriend(Friend result);
    void showFriendInfo(FriendInfo result);
    void showAlert(String message);
}
