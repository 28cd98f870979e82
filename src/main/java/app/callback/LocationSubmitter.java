package app.callback;

import com.belnolio.common.http.StringCallback;

public interface LocationSubmitter {

    /**
     * currentPage and pageSize are ints here, while submitReply takes only strings.
     */
    void loadReplies(String cmd, String userCode, int currentPage, int pageSize, StringCallback callback);

    void submitReply(String cmd, String commentContent, String fromUserId, String fromUserName, String toUserName, String toUserId, String commentId, String parented, StringCallback callback);
}
