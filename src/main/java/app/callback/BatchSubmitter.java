package app.callback;

import com.belnolio.common.http.StringCallback;

public interface BatchSubmitter {
    /**
     * pageNo and pageSize are the only int parameters here; every other value is a String.
     */
    void loadComments(String cmd, String usercode, String id, int pageNo, int pageSize, StringCallback callback);

    void submitComment(String cmd, String innovationId, String commentDetail, String usercode, StringCallback callback);

    void submitReply(String cmd, String commentDetail, String fromUserId, String fromUserName, String toUserName, String toUserId, String commentId, String parented, StringCallback callback);

    /**
     * Has the same parameter types as submitReply; only the method name tells the two apart.
     */
    void submitAlternate(String cmd, String usercode, String commentDetail, String fromUserId, String fromUserName, String toUserId, String toUserName, String commentId, StringCallback callback);
}
