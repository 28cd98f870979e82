/*
 * Implements LocationSubmitter with two comment requests, one that pages through replies and one
 * that submits a reply. Each builds a key=value body joined by & and hands it to
 * ApiRequest.postEncrypted together with the caller's StringCallback. The class keeps no state, so
 * the two calls can be made in any order.
 */
package app.api.request;

import app.callback.LocationSubmitter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class CommentApiImpl implements LocationSubmitter {
    @Override
    public void loadReplies(String cmd, String userCode, int currentPage, int pageSize, StringCallback callback) {
        // The paging request posts to defineUrl; submitReply below posts to setUrl.
        String url = CommonUtils.defineUrl;
        // currentPage and pageSize are ints and are appended as decimal text; for example, page 2
        // with size 20 gives page=2&pagesize=20.
        String goalDetail = "cmd=" + cmd + "&page=" +
                currentPage + "&pagesize=" + pageSize +
                "&usercode=" + userCode;
        ApiRequest.postEncrypted(url, goalDetail, callback);
    }

    @Override
    public void submitReply(String cmd, String commentContent, String fromUserId, String fromUsername,
                       String currentuserName, String currentuserid, String commentId, String parented,
                       StringCallback callback) {
        // Posts to a different endpoint than loadReplies, the paging request.
        String url = CommonUtils.setUrl;
        // The sender id fills both fromuserid and usercode, while currentuserid and
        // currentuserName become touserid and tousername. Values are concatenated as they are, so
        // a null argument is sent as the text null.
        String goalDetail = "cmd=" + cmd + "&fromuserid=" + fromUserId +
                "&fromusername=" + fromUsername + "&touserid=" + currentuserid +
                "&commentdetail=" + commentContent + "&tousername=" + currentuserName +
                "&parented=" + parented + "&usercode=" + fromUserId + "&commentid=" + commentId;
        ApiRequest.postEncrypted(url, goalDetail, callback);
    }
}
