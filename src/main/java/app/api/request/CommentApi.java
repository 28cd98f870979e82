/*
 * Builds the encrypted form bodies for comments: posting a top-level comment on an innovation,
 * paging through its comments, and two reply variants that share repySubmitUrl. Each method
 * assembles one body string and passes it, with the callback, to ApiRequest.postEncrypted. Nothing
 * is kept between calls.
 */
package app.api.request;

import app.callback.BatchSubmitter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class CommentApi implements BatchSubmitter {
    /**
     * commentid goes last. parented carries the caller's value, and that is what sets this body
     * apart from submitAlternate's.
     */
    @Override
    public void submitReply(String cmd, String commentdetail, String fromuserid, String fromusername, String tousername, String touserid, String commentid, String parented, StringCallback callback) {
        // fromuserid is sent twice, the second time as usercode.
        ApiRequest.postEncrypted(CommonUtils.repySubmitUrl,
                "cmd=" + cmd + "&fromuserid=" + fromuserid + "&fromusername=" + fromusername + "&touserid=" + touserid + "&commentdetail=" + commentdetail + "&tousername=" + tousername + "&parented=" + parented + "&usercode=" + fromuserid + "&commentid=" + commentid,
                callback);
    }

    /**
     * Here too the usercode key is filled from fromuserid, as in submitReply. Both reply bodies
     * therefore carry the same keys in the same order and differ only in parented, which is empty
     * here.
     */
    @Override
    public void submitAlternate(String cmd, String usercode, String commentdetail, String fromuserid, String fromusername, String touserid, String tousername, String commentid, StringCallback callback) {
        // Unlike submitReply, parented is always sent empty and usercode is not sent.
        ApiRequest.postEncrypted(CommonUtils.repySubmitUrl,
                "cmd=" + cmd + "&fromuserid=" + fromuserid + "&fromusername=" + fromusername + "&touserid=" + touserid + "&commentdetail=" + commentdetail + "&tousername=" + tousername + "&parented=" + "" + "&usercode=" + fromuserid + "&commentid=" + commentid,
                callback);
    }

    /**
     * Posts to commentSubmitUrl rather than repySubmitUrl and sends the innovation id in place of
     * the reply addressing fields.
     */
    @Override
    public void submitComment(String cmd, String innovationid, String commentdetail, String usercode, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.commentSubmitUrl,
                "cmd=" + cmd + "&innovationid=" + innovationid + "&usercode=" + usercode + "&commentdetail=" + commentdetail,
                callback);
    }

    /**
     * pageNo is sent under the key page and id under innovationid, so pageNo 3 with pageSize 10
     * yields &page=3&pagesize=10.
     */
    @Override
    public void loadComments(String cmd, String usercode, String id, int pageNo, int pageSize, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.commentUrl,
                "cmd=" + cmd + "&page=" + pageNo + "&pagesize=" + pageSize + "&innovationid=" + id + "&usercode=" + usercode,
                callback);
    }
}
