package app.api.request;

import app.callback.BatchSubmitter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class CommentApi implements BatchSubmitter {
    @Override
    public void submit(String cmd, String commentdetail, String fromuserid, String fromusername, String tousername, String touserid, String parented, String usercode, StringCallback callback) {
        // Keys differ from parameter names: usercode goes as parented, fromuserid as usercode, and
        // parented as commentid.
        ApiRequest.postEncrypted(CommonUtils.repySubmitUrl,
                "cmd=" + cmd + "&fromuserid=" + fromuserid + "&fromusername=" + fromusername + "&touserid=" + touserid + "&commentdetail=" + commentdetail + "&tousername=" + tousername + "&parented=" + usercode + "&usercode=" + fromuserid + "&commentid=" + parented,
                callback);
    }

    @Override
    public void submitAlternate(String reply, String usercode, String content, String fromuserid, String fromusername, String touserid, String tousername, String parented, StringCallback callback) {
        // Unlike submit, parented is always sent empty and usercode is not sent. The cmd value
        // comes from reply.
        ApiRequest.postEncrypted(CommonUtils.repySubmitUrl,
                "cmd=" + reply + "&fromuserid=" + fromuserid + "&fromusername=" + fromusername + "&touserid=" + touserid + "&commentdetail=" + content + "&tousername=" + tousername + "&parented=" + "" + "&usercode=" + fromuserid + "&commentid=" + parented,
                callback);
    }

    @Override
    public void submit(String comment, String innovationid, String commentdetail, String usercode, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.commentSubmitUrl,
                "cmd=" + comment + "&innovationid=" + innovationid + "&usercode=" + usercode + "&commentdetail=" + commentdetail,
                callback);
    }

    @Override
    public void submit(String cmd, String usercode, String id, int pageNo, int pageSize, StringCallback callback) {
        // pageNo and pageSize are ints, so they always serialize as decimal digits and never as
        // null.
        ApiRequest.postEncrypted(CommonUtils.commentUrl,
                "cmd=" + cmd + "&page=" + pageNo + "&pagesize=" + pageSize + "&innovationid=" + id + "&usercode=" + usercode,
                callback);
    }
}
